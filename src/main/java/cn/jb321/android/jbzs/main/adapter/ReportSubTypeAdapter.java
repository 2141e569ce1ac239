/*
 * A single-choice list of report categories: each ReportTypeEntry.Type's title is shown in a
 * label_view TextView. The selected row gets one background and text colour, and every other row
 * gets another. selectedPosition holds the choice, with -1 meaning none. A tap stores the
 * position, redraws all rows through notifyDataSetChanged and then informs the
 * OnTypeSelectedListener, while setTypes swaps the list and clears the choice.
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
 * 大分类Adapter
 */

public class ReportSubTypeAdapter extends RecyclerView.Adapter<ReportSubTypeAdapter.SubTypeViewHolder> {

    private Context context;
    private List<ReportTypeEntry.Type> types;
    private OnTypeSelectedListener listener;
    /**
     * -1 matches no adapter position, so no row is highlighted until the first tap.
     */
    private int selectedPosition = -1;

    public ReportSubTypeAdapter(Context context, List<ReportTypeEntry.Type> types) {
        this.context = context;
        this.types = types;
    }

    @Override
    public SubTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_report_text_main, parent, false);
        return new SubTypeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SubTypeViewHolder holder, int i) {
        // The position comes from the holder and is kept final so the click listener below reports
        // and selects this exact row.
        final int position = holder.getAdapterPosition();
        String label = types.get(position).title;
        holder.label.setText(label);
        //根据是否选中设置不同的样式
        if (selectedPosition == position) {
            holder.label.setBackgroundResource(R.drawable.app_main_bg);
            holder.label.setTextColor(context.getResources().getColor(R.color.white2));
        } else {
            holder.label.setBackgroundResource(R.drawable.main_cb_bg2);
            holder.label.setTextColor(context.getResources().getColor(R.color.ios_title));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The selection is stored before notifyDataSetChanged so that every rebound row
                // compares against the new value; for example, tapping row 2 while row 0 is
                // selected redraws row 0 in the plain style and row 2 in the selected style.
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

    class SubTypeViewHolder extends RecyclerView.ViewHolder {
        TextView label;

        public SubTypeViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.label_view);
        }
    }

    /**
     * The list reference is stored as given, not copied, and the selection resets to -1 because an
     * old index may not exist in the new list or may point to a different item.
     */
    public void setTypes(List<ReportTypeEntry.Type> types) {
        this.types = types;
        this.selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setOnTypeSelectedListener(OnTypeSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnTypeSelectedListener {
        void onTypeSelected(int index, ReportTypeEntry.Type type);
    }
}
