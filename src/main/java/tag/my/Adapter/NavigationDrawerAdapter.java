/*
 * Binds drawer rows from NavigationDrawerData entries, putting each entry's title text and icon
 * resource id into a nav_drawer_row view. Each holder registers itself as its row's click handler
 * and forwards the tapped position to the ClickListener given through setClickListener. With no
 * listener set, taps do nothing.
 */
package tag.my.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tag.my.Data.NavigationDrawerData;
import tag.my.R;

/**
 * One drawer row per entry: its icon and title. A tap hands the row's position to the listener.
 */
public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.MyViewHolder> {
    private final LayoutInflater inflater;
    private final List<NavigationDrawerData> data;
    /**
     * Not final and read only when a tap happens, so a listener set after rows are bound still
     * receives their taps.
     */
    private ClickListener clickListener;

    public NavigationDrawerAdapter(Context context, List<NavigationDrawerData> data) {
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.nav_drawer_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        NavigationDrawerData current = data.get(position);
        holder.title.setText(current.title);
        holder.icon.setImageResource(current.iconId);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title;
        ImageView icon;

        MyViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            icon = itemView.findViewById(R.id.icon);
            // The handler is attached once per holder, not on every bind, so rebinding never
            // stacks listeners.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // The position is read at tap time, so it is correct after moves. During a pending
                // data change it can be RecyclerView.NO_POSITION (-1), and that value is passed on
                // unchanged.
                clickListener.itemClicked(v, getAdapterPosition());
            }
        }
    }

    public interface ClickListener {
        void itemClicked(View view, int position);
    }
}
