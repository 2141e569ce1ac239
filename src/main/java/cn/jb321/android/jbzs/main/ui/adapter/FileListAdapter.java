/*
 * Sets up the shared multi-type adapter with a single FileItemBinder delegate, so every FileEntry
 * row is drawn by that binder. The binder passes delete taps on to the listener given here.
 */
package cn.jb321.android.jbzs.main.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import cn.jb321.android.jbzs.main.file_data.entry.FileEntry;
import cn.jb321.android.jbzs.main.ui.binding.FileItemBinder;

import core.android.common.binding.BindingViewHolder;

import com.ax.bu.v7.delegate.MultiTypeAdapter;

import java.util.List;

/**
 * It is a file list adapter for displaying files.
 * */
public class FileListAdapter extends MultiTypeAdapter<FileEntry, BindingViewHolder> {

    public FileListAdapter(Context context,
                           List<FileEntry> items,
                           FileItemBinder.OnDeleteClickListener listener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        addDelegate(new FileItemBinder(inflater, listener));
        // A null list skips setItems and leaves the adapter with whatever items it starts with.
        if(items != null) {
            setItems(items);
        }
    }

}
