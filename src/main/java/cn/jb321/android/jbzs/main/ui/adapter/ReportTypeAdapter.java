/*
 * Shows report types as a single-choice list in which the row at selectedPosition gets a blue
 * bottom border and accent text, and all other rows are gray. A tap stores that row's position,
 * redraws every row and then tells the optional listener. getSelectedReportCode turns the stored
 * position into that type's reportCode.
 */
package cn.jb321.android.jbzs.main.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.main.rt.entry.ReportTypeEntry;

import java.util.List;

public class ReportTypeAdapter extends RecyclerView.Adapter<ReportTypeAdapter.ReportTypeHolder> {

    private Context context;
    private int selectedPosition;
    private OnTypeSelectedListener listener;
    private List<ReportTypeEntry.Type> types;

    /**
     * An out-of-range initPosition such as -1 highlights no row, and getSelectedReportCode then
     * returns 0.
     */
    public ReportTypeAdapter(Context context, List<ReportTypeEntry.Type> types, int initPosition) {
        this.context = context;
        this.selectedPosition = initPosition;
        this.types = types;
    }

    public int getSelectedReportCode() {
        // With three types, positions 0 to 2 return a code, and position 3 or -1 returns 0.
        if(selectedPosition >= 0 && selectedPosition < types.size()) {
            return types.get(selectedPosition).reportCode;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return types == null ? 0 : types.size();
    }

    @Override
    public void onBindViewHolder(ReportTypeHolder holder, int position) {
        // The position is captured as final p so the click handler below can record it and look up
        // the tapped type.
        final int p = holder.getAdapterPosition();
        holder.titleView.setText(types.get(p).title);
        if(selectedPosition == p) {
            holder.titleView.setBackgroundResource(R.drawable.bottom_border_border_blue);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.colorAccent));
        } else {
            holder.titleView.setBackgroundResource(R.drawable.bottom_border_border_gray);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.colorAccentGray));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReportTypeAdapter.this.selectedPosition = p;
                // Every row is rebound because both the previously selected row and the tapped row
                // change their look.
                notifyDataSetChanged();
                if(listener != null) {
                    // The listener receives the same index just stored in selectedPosition, along
                    // with that index's type.
                    listener.onTypeSelected(selectedPosition, types.get(p));
                }
            }
        });
    }

    @Override
    public ReportTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).
            inflate(R.layout.rv_item_report_type, parent, false);
        return new ReportTypeHolder(view);
    }

    class ReportTypeHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        public ReportTypeHolder(View itemView) {
            super(itemView);
            // Looks up the title view once per holder, and onBindViewHolder reuses it for each
            // row.
            titleView = (TextView)itemView.findViewById(R.id.rv_report_item_title);
        }
    }

    public void setOnTypeSelectedListener(OnTypeSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnTypeSelectedListener {
        void onTypeSelected(int selectedIndex, ReportTypeEntry.Type reportType);
    }

}
