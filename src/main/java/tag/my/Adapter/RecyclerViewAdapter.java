package tag.my.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

import tag.my.Data.ProfileDetailsData;
import tag.my.R;
import tag.my.helper.OnStartDragListener;
import tag.my.interfaceClass.ClickListnerImage;
import tag.my.requestResponse.MyUtils;

/**
 * The dashboard grid over the shared link list. A link tile shows its icon and type and is dimmed
 * while its selected flag (hidden) is set; a tap flips that flag and keeps select_all in step, and
 * a changed flag or order (MyUtils.sendButtonEnableDiasable) enables the send button. The last item, with an empty user name, is the "ADD MORE" tile. A long
 * press on a link starts a drag, and SimpleItemTouchHelperCallback moves it in the list.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
    private final ClickListnerImage addMore, clickListnerImage;
    private final CheckBox selectAll;
    private final Context context;
    private final ArrayList<ProfileDetailsData> listdata;
    private final OnStartDragListener dragStartListener;
    private final ImageView send;

    public RecyclerViewAdapter(ToggleButton profileSwitch, ClickListnerImage addMore, CheckBox selectAll, Context context,
                               ArrayList<ProfileDetailsData> listdata, OnStartDragListener dragStartListener,
                               ClickListnerImage clickListnerImage, ImageView send) {
        this.addMore = addMore;
        this.selectAll = selectAll;
        this.context = context;
        this.listdata = listdata;
        this.dragStartListener = dragStartListener;
        this.clickListnerImage = clickListnerImage;
        this.send = send;
    }

    /**
     * The "ADD MORE" tile is the item with an empty user name.
     */
    public boolean isAddMore(int position) {
        String userName = listdata.get(position).getUserName();
        return userName == null || userName.equals("");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        enableSendIfChanged();
        final ProfileDetailsData item = listdata.get(position);
        holder.title.setText(item.getSocialMediaType());
        if (isAddMore(position)) {
            holder.icon.setImageResource(android.R.drawable.ic_input_add);
            holder.itemView.setAlpha(1f);
            holder.itemView.setOnClickListener(v -> addMore.clickImage());
            holder.itemView.setOnLongClickListener(null);
            return;
        }
        MyUtils.getInstance().addImage1WithURLMainScreen_business1(context, holder.icon, item.getSocialMediaImageUrl());
        holder.itemView.setAlpha(item.isSelected() ? 0.3f : 1f);
        holder.itemView.setOnClickListener(v -> {
            item.setSelected(!item.isSelected());
            boolean noneHidden = true;
            for (int i = 0; i < listdata.size(); i++) {
                if (!isAddMore(i) && listdata.get(i).isSelected()) {
                    noneHidden = false;
                }
            }
            selectAll.setChecked(noneHidden);
            MyUtils.getInstance().sendButtonEnableDiasable = true;
            clickListnerImage.clickImage();
        });
        holder.itemView.setOnLongClickListener(v -> {
            dragStartListener.onStartDrag(holder);
            return true;
        });
    }

    /**
     * A changed flag or order (a tile tap, select_all or a drag) enables sending it.
     */
    private void enableSendIfChanged() {
        if (MyUtils.getInstance().sendButtonEnableDiasable) {
            send.setEnabled(true);
            send.setImageResource(R.drawable.sendnew);
        }
    }

    /**
     * Moves a link in the shared list, so sendButton numbers it by its new place, and enables
     * sending the new order.
     */
    public void onItemMove(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(listdata, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(listdata, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
        MyUtils.getInstance().sendButtonEnableDiasable = true;
        enableSendIfChanged();
    }

    @Override
    public int getItemCount() {
        return listdata.size();
    }

    /**
     * A tile of grid_item: its icon and title. The type list of AlertDialogAdapter uses it too.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
        }
    }
}
