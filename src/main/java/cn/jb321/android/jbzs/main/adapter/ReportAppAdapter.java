/*
 * Shows a list of ReportAppInfo entries in a RecyclerView, one data-bound item_app_report row per
 * entry. A tap on a row is passed to an optional OnItemClickListener along with that row's entry.
 * Callers fill the list through setAppList. Rows are created in onCreateViewHolder and filled in
 * onBindViewHolder, which casts every holder to AppViewHolder because that is the only holder type
 * this adapter creates.
 */
package cn.jb321.android.jbzs.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.binding.AbstractAppReportBinding;
import cn.jb321.android.jbzs.main.app.entry.ReportAppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报应用列表Adapter
 */

public class ReportAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 应用列表
     */
    private List<ReportAppInfo> apps = new ArrayList<>();

    private Context context;

    private OnItemClickListener listener;

    public ReportAppAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies appList into the existing list after emptying it, so the adapter keeps the same list
     * object; the clear is skipped when the list is already empty.
     */
    public void setAppList(List<ReportAppInfo> appList) {
        if (apps.size() > 0) {
            apps.clear();
        }
        apps.addAll(appList);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return apps == null ? 0 : apps.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AbstractAppReportBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_app_report, parent, false);
        return new AppViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The entry is captured as a final local, so the click listener reports the entry bound at
        // this moment; when a recycled row is rebound, a new listener replaces the old one.
        final ReportAppInfo appInfo = apps.get(position);
        AppViewHolder appHolder = (AppViewHolder) holder;
        appHolder.getBinding().setReportAppInfo(appInfo);
        // Applies the new binding immediately instead of on the next frame, so a recycled row does
        // not briefly show the previous entry's data.
        appHolder.getBinding().executePendingBindings();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, so one set after binding still
                // receives taps; while it is null, taps are ignored.
                if (listener != null) {
                    listener.onItemClick(appInfo);
                }
            }
        });
    }

    private class AppViewHolder extends RecyclerView.ViewHolder {
        private AbstractAppReportBinding binding;

        public AppViewHolder(AbstractAppReportBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public AbstractAppReportBinding getBinding() {
            return binding;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ReportAppInfo reportAppInfo);
    }
}
