/*
 * Recycler adapter for report records. Both constructors register a single AppRecordItemDelegate
 * built from the context's inflater, and the two-argument form also sets initial items when the
 * list is non-null.
 */
package cn.jb321.android.jbzs.main.record.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import cn.jb321.android.jbzs.main.record.delegate.AppRecordItemDelegate;
import cn.jb321.android.jbzs.main.report.entry.AppRecordEntry;

import com.ax.bu.v7.delegate.MultiTypeAdapter;

import core.android.common.binding.BindingViewHolder;

import java.util.List;

public class AppRecordAdapter extends MultiTypeAdapter<AppRecordEntry, BindingViewHolder> {

    public AppRecordAdapter(Context context) {
        this(context, null);
    }

    public AppRecordAdapter(Context context, List<AppRecordEntry> data) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        addDelegate(new AppRecordItemDelegate(layoutInflater));
        if (data != null)
            setItems(data);
    }

}
