/*
 * Supplies the single row type for call entry lists. It inflates a data-binding layout for each
 * row, and on bind it hands the row's CallEntry to the binding and records on the entry where it
 * sits in the list.
 */
package cn.jb321.android.jbzs.main.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.binding.AbstractCallEntryBinding;
import cn.jb321.android.jbzs.component.databinding.BindingItemCreator;
import cn.jb321.android.jbzs.main.call.entry.CallEntry;
import com.ax.bu.v7.delegate.MultiTypeAdapter;
import core.android.common.binding.BindingViewHolder;

public class CallEntryBinder extends BindingItemCreator<CallEntry> {

    public CallEntryBinder(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    public int getItemViewType(MultiTypeAdapter<CallEntry, BindingViewHolder> adapter) {
        // Every row shares view type 0, because the call entry adapter registers only this
        // delegate.
        return 0;
    }

    @Override
    public ViewDataBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return DataBindingUtil.inflate(inflater, R.layout.binding_call_entry_item, parent, false);
    }

    @Override
    public void onBindViewHolder(MultiTypeAdapter<CallEntry, BindingViewHolder> adapter, int position, BindingViewHolder holder) {
        AbstractCallEntryBinding binding = (AbstractCallEntryBinding) holder.getBinding();
        CallEntry entry = adapter.getItem(position);
        binding.setCallEntry(entry);
        // The entry's stored position is rewritten on every bind, so it follows the latest
        // position the row was bound at.
        entry.setPosition(position);
    }
}
