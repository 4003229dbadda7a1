package tag.my.helper;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets an adapter ask its screen's ItemTouchHelper to start dragging a row.
 */
public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
