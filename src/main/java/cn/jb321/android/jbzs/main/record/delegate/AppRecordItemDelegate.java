/*
 * Row delegate for report records. createBinding inflates app_record_item through data binding,
 * and onBindViewHolder casts the holder's binding, sets the entry at that adapter position and
 * writes the position back onto the entry. getItemViewType always returns 0, the single view type
 * AppRecordAdapter registers.
 */
package cn.jb321.android.jbzs.main.record.delegate;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.binding.AppRecordItemBinding;
import cn.jb321.android.jbzs.component.databinding.BindingItemCreator;
import cn.jb321.android.jbzs.main.report.entry.AppRecordEntry;

import com.ax.bu.v7.delegate.MultiTypeAdapter;

import core.android.common.binding.BindingViewHolder;

public class AppRecordItemDelegate extends BindingItemCreator<AppRecordEntry> {
    public AppRecordItemDelegate(LayoutInflater api) {
        super(api);
    }

    @Override
    public ViewDataBinding createBinding(LayoutInflater api, ViewGroup parent) {
        // attachToParent is false because RecyclerView attaches item views itself.
        return DataBindingUtil.inflate(api, R.layout.app_record_item, parent, false);
    }

    @Override
    public void onBindViewHolder(MultiTypeAdapter<AppRecordEntry, BindingViewHolder> adapter, int position, BindingViewHolder holder) {
        AppRecordItemBinding binding = (AppRecordItemBinding) holder.getBinding();
        AppRecordEntry item = adapter.getItem(position);
        binding.setEntry(item);
        // The entry stores the position it was last bound at, and this is updated on every rebind.
        item.setPosition(position);
    }

    @Override
    public int getItemViewType(MultiTypeAdapter<AppRecordEntry, BindingViewHolder> adapter) {
        return 0;
    }
}
