/*
 * Base binding for a file row. It exposes the row's two image views and holds the FileEntry to
 * show, which a subclass stores and renders through setFileEntry.
 */
package cn.jb321.android.jbzs.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import cn.jb321.android.jbzs.main.file_data.entry.FileEntry;

public abstract class FileItemBinding extends ViewDataBinding {

    public final ImageView leftImage;

    public final ImageView rightImage;

    protected FileEntry fileEntry;

    protected FileItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView leftImage, ImageView rightImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftImage = leftImage;
        this.rightImage = rightImage;

    }

    /**
     * An implementation stores the entry and schedules a rebind.
     */
    public abstract void setFileEntry(FileEntry fileEntry);
}
