/*
 * Lists report types as titled rows and highlights at most one of them as selected. Clicking a row
 * records its position as selectedPosition, rebinds every row so only that row keeps the selected
 * look, and then tells the optional listener the position and type. selectedPosition starts at -1,
 * which matches no row. setSelectedPosition can preset it, but it does not refresh the rows by
 * itself.
 */
package cn.jb321.android.jbzs.main.report.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.main.rt.entry.ReportTypeEntry;

import java.util.List;

public class ReportTypeAdapter extends RecyclerView.Adapter<ReportTypeAdapter.ReportTypeViewHolder> {

    private Context context;
    private List<ReportTypeEntry.Type> types;
    private OnTypeSelectedListener listener;
    /**
     * -1 matches no row, so nothing is highlighted at first.
     */
    private int selectedPosition = -1;

    public ReportTypeAdapter(Context context, List<ReportTypeEntry.Type> types) {
        this.context = context;
        this.types = types;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, not as an error.
        return types == null ? 0 : types.size();
    }

    @Override
    public ReportTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.report_type_item, parent, false);
        return new ReportTypeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ReportTypeViewHolder holder, int position) {
        // The holder's adapter position is used instead of the position parameter, and it is
        // captured as final so the click listener below can use it.
        final int adapterPosition = holder.getAdapterPosition();
        holder.titleView.setText(types.get(adapterPosition).title);
        if (selectedPosition == adapterPosition) {
            holder.titleView.setBackgroundResource(R.drawable.bg_report_type_selected);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.titleView.setBackgroundResource(R.drawable.bg_report_type_unselected);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.textSecondary));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebinding every row clears the old highlight. Clicking row 2 while row 0 is
                // selected redraws row 0 unselected and row 2 selected.
                selectedPosition = adapterPosition;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onTypeSelected(selectedPosition, types.get(adapterPosition));
                }
            }
        });
    }

    public void setOnTypeSelectedListener(OnTypeSelectedListener listener) {
        this.listener = listener;
    }


    /**
     * Only stores the value; the caller has to notify the adapter for the rows to redraw.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    class ReportTypeViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        public ReportTypeViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
        }
    }

    public interface OnTypeSelectedListener {
        void onTypeSelected(int position, ReportTypeEntry.Type type);
    }
}
