/*
 * Shows a list of report types as single-choice title cells and tracks which one is selected.
 * Binding gives the selected cell the highlighted shape and primary color, and gives the other
 * cells the plain shape. A tap moves the selection, redraws every row and tells the registered
 * listener. Callers read the current choice through getSelectedTitle and getSelectedReportCode,
 * which fall back to empty values when no valid row is selected.
 */
package cn.jb321.android.jbzs.main.adapter2;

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
    /**
     * Index into types of the highlighted row, set by the constructor and by taps. A value of -1
     * or one past the end highlights nothing.
     */
    private int selectedPosition;

    private OnTypeSelectedListener listener;

    public ReportTypeAdapter(Context context, List<ReportTypeEntry.Type> types, int selectedPosition) {
        this.context = context;
        this.selectedPosition = selectedPosition;
        this.types = types;
    }

    /**
     * Returns 0 when the selection is outside the list, for example selectedPosition 0 with an
     * empty list.
     */
    public int getSelectedReportCode() {
        return selectedPosition >= 0 && selectedPosition < types.size() ? types.get(selectedPosition).reportCode : 0;
    }

    @Override
    public int getItemCount() {
        return types == null ? 0 : types.size();
    }

    /**
     * Uses the same range check as getSelectedReportCode, but returns an empty title instead of 0.
     */
    public String getSelectedTitle() {
        return selectedPosition >= 0 && selectedPosition < types.size() ? types.get(selectedPosition).title : "";
    }

    @Override
    public void onBindViewHolder(ReportTypeViewHolder holder, int position) {
        // The position is captured here so the click listener below selects the row this holder
        // was bound for.
        int currentPosition = holder.getAdapterPosition();
        holder.titleView.setText(types.get(currentPosition).title);
        if (selectedPosition == currentPosition) {
            holder.titleView.setBackgroundResource(R.drawable.shape_report_type_selected);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.titleView.setBackgroundResource(R.drawable.shape_report_type_unselected);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.text_first));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = currentPosition;
                // Redraws every row, not only the newly tapped one, so the old highlight is also
                // cleared.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onTypeSelected(selectedPosition, types.get(currentPosition));
                }
            }
        });
    }

    @Override
    public ReportTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.report_type_item, parent, false);
        ReportTypeViewHolder holder = new ReportTypeViewHolder(view);
        return holder;
    }

    public void setOnTypeSelectedListener(OnTypeSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped position and its type after the selection has already moved.
     */
    public interface OnTypeSelectedListener {
        void onTypeSelected(int position, ReportTypeEntry.Type type);
    }

    class ReportTypeViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        public ReportTypeViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title_view);
        }
    }
}
