/*
 * Sets up a multi-type list adapter for MsgEntry items whose only registered delegate is
 * MsgItemDelegate, built with an inflater taken from the given context. Items can be passed in at
 * construction or supplied later.
 */
package cn.jb321.android.jbzs.main.ui.adapter2;

import android.content.Context;
import android.view.LayoutInflater;

import cn.jb321.android.jbzs.main.sms.entry.MsgEntry;
import cn.jb321.android.jbzs.main.ui.item.MsgItemDelegate;

import core.android.common.binding.BindingViewHolder;

import com.ax.bu.v7.delegate.MultiTypeAdapter;

import java.util.List;

public class MsgAdapter extends MultiTypeAdapter<MsgEntry, BindingViewHolder> {
    public MsgAdapter(Context context) {
        this(context, null);
    }

    public MsgAdapter(Context context, List<MsgEntry> list) {
        super();
        LayoutInflater inflater = LayoutInflater.from(context);
        addDelegate(new MsgItemDelegate(inflater));
        // A null list skips setItems, which is how the one-argument constructor starts without
        // data.
        if (list != null) {
            setItems(list);
        }
    }
}
