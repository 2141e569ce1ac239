/*
 * Supplies the single row type for the message list. It inflates item_layout_msg_detail through
 * data binding, binds a MsgEntry to the row and records the row position on the entry. Tapping the
 * row's screenshot text opens a ReportDialog from the report.dialog package that shows the entry's
 * bitmap, and each of its two callbacks just closes it.
 */
package cn.jb321.android.jbzs.main.ui.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.binding.AbstractMsgEntryBinding;
import cn.jb321.android.jbzs.component.databinding.BindingItemCreator;
import cn.jb321.android.jbzs.main.report.dialog.ReportDialog;
import cn.jb321.android.jbzs.main.sms.entry.MsgEntry;

import core.android.common.binding.BindingViewHolder;

import com.ax.bu.v7.delegate.MultiTypeAdapter;

public class MsgItemDelegate extends BindingItemCreator<MsgEntry> {

    public MsgItemDelegate(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    public int getItemViewType(MultiTypeAdapter<MsgEntry, BindingViewHolder> adapter) {
        // Returns 0 for every item, so all rows share one layout and one holder type.
        return 0;
    }

    @Override
    public ViewDataBinding createBinding(LayoutInflater inflater, ViewGroup viewGroup) {
        return DataBindingUtil.inflate(inflater, R.layout.item_layout_msg_detail, viewGroup, false);
    }

    @Override
    public void onBindViewHolder(MultiTypeAdapter<MsgEntry, BindingViewHolder> adapter, int position, BindingViewHolder holder) {
        // The cast relies on item_layout_msg_detail producing an AbstractMsgEntryBinding; a
        // different layout in createBinding would throw ClassCastException here.
        final AbstractMsgEntryBinding binding = (AbstractMsgEntryBinding) holder.getBinding();
        final MsgEntry entry = adapter.getItem(position);
        binding.setMsgEntry(entry);
        // Written on every bind, so the entry holds the position where it was most recently bound.
        entry.setPosition(position);
        binding.screenshotText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDetail(view.getContext(), entry);
            }
        });
    }

    private void showDetail(final Context context, final MsgEntry entry) {
        final ReportDialog dialog = new ReportDialog(context, 1);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setImage(entry.bitmap);
        dialog.setListener(new ReportDialog.OnReportDialogListener() {
            @Override
            public void onCancel() {
                dialog.cancel();
            }

            @Override
            public void onConfirm() {
                dialog.cancel();
            }
        });
        dialog.show();
    }
}
