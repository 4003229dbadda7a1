/*
 * Gates the grid's ItemTouchHelper through the adapter. getMovementFlags decides for each row
 * whether a drag may start, and onMove decides whether the row under the pointer may be swapped.
 * Each accepted swap goes to onItemMove with adapter positions.
 */
package tag.my.helper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import tag.my.Adapter.RecyclerViewAdapter;

/**
 * Drag in any direction of the grid, started by the adapter's long press; no swipe. The "ADD
 * MORE" tile neither moves nor takes a link's place.
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private final RecyclerViewAdapter mAdapter;

    public SimpleItemTouchHelperCallback(RecyclerViewAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // False, so a long press never starts a drag on its own.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        if (mAdapter.isAddMore(viewHolder.getAdapterPosition())) {
            return makeMovementFlags(0, 0);
        }
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        // Refusing this target keeps the add tile in its place. Returning false tells
        // ItemTouchHelper that no move happened.
        if (mAdapter.isAddMore(target.getAdapterPosition())) {
            return false;
        }
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
