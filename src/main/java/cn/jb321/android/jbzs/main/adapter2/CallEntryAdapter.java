/*
 * Sets up a list adapter that shows call entries through one data-binding row delegate, and can be
 * filled with an initial list.
 */
package cn.jb321.android.jbzs.main.adapter2;

import android.content.Context;
import android.view.LayoutInflater;

import cn.jb321.android.jbzs.main.call.entry.CallEntry;
import cn.jb321.android.jbzs.main.binding.CallEntryBinder;
import com.ax.bu.v7.delegate.MultiTypeAdapter;
import core.android.common.binding.BindingViewHolder;

import java.util.List;

public class CallEntryAdapter extends MultiTypeAdapter<CallEntry, BindingViewHolder> {

    public CallEntryAdapter(Context context) {
        this(context, null);
    }

    /**
     * The delegate is registered before any items are set. A null list leaves the items unset so
     * the caller can supply them later.
     */
    public CallEntryAdapter(Context context, List<CallEntry> dataSource) {
        LayoutInflater inflater = LayoutInflater.from(context);
        addDelegate(new CallEntryBinder(inflater));
        if (dataSource != null) {
            setItems(dataSource);
        }
    }
}
