/*
 * Shows report types as a grid of titled cells, with at most one highlighted at a time.
 * selectedPos holds the highlighted index, and a value outside the list, such as -1, means nothing
 * is chosen. A tap stores the tapped index, redraws every cell so the old highlight clears, and
 * then passes the index and its Type to the optional listener. getSelectedTitle and
 * getSelectedCode read the same index and fall back to an empty title and a code of 0.
 */
package cn.jb321.android.jbzs.main.ui.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.main.rt.entry.ReportTypeEntry;

import java.util.List;

public class ReportTypeAdapter extends RecyclerView.Adapter<ReportTypeAdapter.ViewHolder> {
    private Context context;
    private int selectedPos;
    private List<ReportTypeEntry.Type> reportTypes;
    private ItemClickListener listener;

    public ReportTypeAdapter(Context context, List<ReportTypeEntry.Type> reportTypes, int selectedPos) {
        this.context = context;
        this.selectedPos = selectedPos;
        this.reportTypes = reportTypes;
    }

    /**
     * Needs a non-null list, since size() is called inside the range check; with selectedPos -1
     * the check fails and 0 is returned.
     */
    public int getSelectedCode() {
        return this.selectedPos >= 0 && this.selectedPos < this.reportTypes.size() ? this.reportTypes.get(this.selectedPos).reportCode : 0;
    }

    @Override
    public int getItemCount() {
        return this.reportTypes == null ? 0 : this.reportTypes.size();
    }

    public String getSelectedTitle() {
        return this.selectedPos >= 0 && this.selectedPos < this.reportTypes.size() ? this.reportTypes.get(this.selectedPos).title : "";
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(int i, ReportTypeEntry.Type type);
    }

    @Override
    public void onBindViewHolder(ReportTypeAdapter.ViewHolder holder, int position) {
        // The click listener below captures pos, so a tap uses the position this holder had when
        // it was bound.
        int pos = holder.getAdapterPosition();
        ((ReportTypeAdapter.ViewHolder) holder).titleView.setText(((ReportTypeEntry.Type)this.reportTypes.get(pos)).title);
        if (this.selectedPos == pos) {
            ((ReportTypeAdapter.ViewHolder) holder).titleView.setBackgroundResource(R.drawable.type_select_bg);
            ((ReportTypeAdapter.ViewHolder) holder).titleView.setTextColor(this.context.getResources().getColor(R.color.colorBgPrimary));
        } else {
            ((ReportTypeAdapter.ViewHolder) holder).titleView.setBackgroundResource(R.drawable.type_unselect_bg);
            ((ReportTypeAdapter.ViewHolder) holder).titleView.setTextColor(this.context.getResources().getColor(R.color.color_2d84fd));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ReportTypeAdapter.this.selectedPos = pos;
                // A full refresh is used because the previously highlighted position is not kept,
                // so every cell is rebound against the new selectedPos.
                ReportTypeAdapter.this.notifyDataSetChanged();
                if (ReportTypeAdapter.this.listener != null) {
                    ReportTypeAdapter.this.listener.onItemClick(ReportTypeAdapter.this.selectedPos, (ReportTypeEntry.Type) ReportTypeAdapter.this.reportTypes.get(pos));
                }

            }
        });
    }

    @Override
    public ReportTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so RecyclerView can attach the cell itself.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_grid_report_type, parent, false);
        ReportTypeAdapter.ViewHolder holder = new ReportTypeAdapter.ViewHolder(view);
        return holder;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.item_type_txt);
        }
    }
}
