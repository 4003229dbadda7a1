/*
 * Shows the social-media link types as grid tiles, reusing RecyclerViewAdapter's ViewHolder and
 * the same grid_item layout as the dashboard. Each tile gets its type name and icon, and a type
 * already on the profile is drawn at 30% opacity. The adapter keeps the caller's list by
 * reference, so the caller must notify it after changing that list.
 */
package tag.my.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tag.my.Data.AlertDialogSocialData;
import tag.my.R;
import tag.my.requestResponse.MyUtils;

/**
 * The link types of the "add a link" dialog. Types the profile already has are dimmed; taps are
 * handled by the RecyclerItemClickListener the dashboard adds.
 */
public class AlertDialogAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
    private final ArrayList<AlertDialogSocialData> listdata;
    private final Context context;

    public AlertDialogAdapter(ArrayList<AlertDialogSocialData> listdata, Context context) {
        this.listdata = listdata;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerViewAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewAdapter.ViewHolder holder, int position) {
        AlertDialogSocialData item = listdata.get(position);
        holder.title.setText(item.getSocialmediatype());
        MyUtils.getInstance().addImage1WithURLMainScreen_business1(context, holder.icon, item.getSocialmediaimage());
        // Alpha is set on both branches because holders are recycled: without the 1f case, a tile
        // once bound to a dimmed type would stay dimmed when reused for another type.
        holder.itemView.setAlpha(item.isAlreadySelected() ? 0.3f : 1f);
    }

    @Override
    public int getItemCount() {
        return listdata.size();
    }
}
