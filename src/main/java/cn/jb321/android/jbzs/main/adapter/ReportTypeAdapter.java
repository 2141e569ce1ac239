/*
 * A single-choice list of report items that works like the category list: each Type title goes
 * into a label_view TextView, and the row at selectedPosition gets its own drawable and colour. A
 * tap records the position, rebinds all rows and then informs the OnTypeSelectedListener. setTypes
 * replaces the list and clears the selection, which lets one adapter show the items of whichever
 * group it is handed.
 */
package cn.jb321.android.jbzs.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.main.rt.entry.ReportTypeEntry;

import java.util.List;

/**
 * 举报类型
 */

public class ReportTypeAdapter extends RecyclerView.Adapter<ReportTypeAdapter.TypeViewHolder> {

    private Context context;
    private List<ReportTypeEntry.Type> types;
    /**
     * -1 means no item is selected, so every row starts in the plain style.
     */
    private int selectedPosition = -1;


    public ReportTypeAdapter(Context context, List<ReportTypeEntry.Type> types) {
        this.context = context;
        this.types = types;
    }

    @Override
    public TypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_report_text_main, parent, false);
        return new TypeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TypeViewHolder holder, int i) {
        final int position = holder.getAdapterPosition();
        String label = types.get(position).title;
        holder.label.setText(label);
        if (position == types.size() - 1) {
            label.length();
        }
        holder.label.getLayoutParams();
        holder.label.setWidth(-2);
        //根据是否选中设置不同的样式
        if (selectedPosition == position) {
            holder.label.setBackgroundResource(R.drawable.app_main_bg2);
            holder.label.setTextColor(context.getResources().getColor(R.color.white2));
        } else {
            holder.label.setBackgroundResource(R.drawable.shape_bg);
            holder.label.setTextColor(context.getResources().getColor(R.color.holo_purple));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The index is saved before the full redraw so the new highlight and the removal
                // of the old one happen in the same pass.
                selectedPosition = position;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onTypeSelected(selectedPosition, types.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return types == null ? 0 : types.size();
    }

    /**
     * This resets the selection to -1 on every list swap, so an index chosen in the previous list
     * never highlights a row in the new one.
     */
    public void setTypes(List<ReportTypeEntry.Type> types) {
        this.types = types;
        this.selectedPosition = -1;
        notifyDataSetChanged();
    }

    class TypeViewHolder extends RecyclerView.ViewHolder {
        TextView label;

        public TypeViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.label_view);
        }
    }

    public void setOnTypeSelectedListener(OnTypeSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is read when a click happens; while it is null, a tap still moves the highlight
     * but reports nothing.
     */
    private OnTypeSelectedListener listener;

    public interface OnTypeSelectedListener {
        void onTypeSelected(int index, ReportTypeEntry.Type type);
    }
}
