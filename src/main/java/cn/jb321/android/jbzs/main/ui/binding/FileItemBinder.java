/*
 * Binds one FileEntry to a data-bound file row. It inflates binding_file_item1, sets the entry on
 * the binding, picks the right-hand icon from the file's type through FileTypeUtils, and sends
 * taps on the left image to an OnDeleteClickListener with the row position. It always reports view
 * type 0, which FileListAdapter needs because this is the only delegate it adds.
 */
package cn.jb321.android.jbzs.main.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.binding.FileItemBinding;
import cn.jb321.android.jbzs.component.databinding.BindingItemCreator;
import cn.jb321.android.jbzs.main.file_data.entry.FileEntry;

import core.android.common.binding.BindingViewHolder;

import com.ax.bu.v7.delegate.MultiTypeAdapter;
import com.jxxy.file_picker.utils.FileTypeUtils;

import java.io.File;

public class FileItemBinder extends BindingItemCreator<FileEntry> {

    private OnDeleteClickListener listener;

    public FileItemBinder(LayoutInflater inflater, OnDeleteClickListener listener) {
        super(inflater);
        this.listener = listener;
    }

    @Override
    public int getItemViewType(MultiTypeAdapter<FileEntry, BindingViewHolder> adapter) {
        // Returns the constant 0 because every file row uses the same layout.
        return 0;
    }

    @Override
    public ViewDataBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return DataBindingUtil.inflate(inflater, R.layout.binding_file_item1, parent, false);
    }

    @Override
    public void onBindViewHolder(MultiTypeAdapter<FileEntry, BindingViewHolder> adapter,
                                 final int position,
                                 BindingViewHolder holder) {
        // The cast holds only because createBinding inflates binding_file_item1, which produces a
        // FileItemBinding.
        FileItemBinding binding = (FileItemBinding)holder.getBinding();

        FileEntry entry = adapter.getItem(position);
        binding.setFileEntry(entry);
        // A File is built from entry.path only so FileTypeUtils can classify it and supply the
        // matching icon resource.
        int resId = getFileIcon(new File(entry.path));
        binding.rightImage.setImageResource(resId);
        binding.leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called with no null check, so the constructor needs a non-null
                // listener before any tap.
                listener.onDeleteClick(position);
            }
        });
    }

    private int getFileIcon(File file) {
        return FileTypeUtils.getFileType(file).getIcon();
    }

    /**
     * Receives the adapter position the row had when it was last bound.
     */
    public interface OnDeleteClickListener{
        void onDeleteClick(int position);
    }

}
