/*
 * Binds a FileEntry to a file row. setFileEntry stores the entry and marks it dirty, and
 * invalidateAll marks the whole row dirty. On the next rebind, executeBindings copies the entry's
 * path into the text view. Dirty bit 1 means the entry changed and bit 2 means a full refresh;
 * either one triggers the update.
 */
package cn.jb321.android.jbzs.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.main.file_data.entry.FileEntry;

public class FileItemBindingImpl extends FileItemBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // The numbers are slots in the bindings array: ivFileIcon goes to 2 and btnRemove to 3.
        // Slots 0 and 1 hold the root and the path text.
        viewsWithIds.put(R.id.ivFileIcon, 2);
        viewsWithIds.put(R.id.btnRemove, 3);
    }

    private final LinearLayout rootLayout;
    private final TextView pathText;

    private long dirtyFlags = -1L;

    public FileItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
    }

    private FileItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The images are swapped: leftImage receives slot 3 (btnRemove) and rightImage receives
        // slot 2 (ivFileIcon).
        super(bindingComponent, root, 0,
                (ImageView) bindings[3],
                (ImageView) bindings[2]);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.pathText = (TextView) bindings[1];
        this.pathText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setFileEntry(FileEntry fileEntry) {
        this.fileEntry = fileEntry;
        synchronized (this) {
            // The OR keeps a pending full refresh. After construction the flags are 2, so setting
            // an entry makes them 3, and one pass handles both.
            this.dirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    /**
     * No BR class is generated here: 2 is the id setFileEntry passes to notifyPropertyChanged.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 2) {
            setFileEntry((FileEntry) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlagsLocal;

        synchronized (this) {
            // Flags are read and cleared under the lock. A setFileEntry arriving mid-pass then
            // sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlagsLocal = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        FileEntry entry = this.fileEntry;

        String pathConvertStr = null;

        long dirtyFlagsOnce = dirtyFlagsLocal & 3L;
        if (dirtyFlagsOnce != 0L) {
            // A null entry leaves the text null, which clears the displayed path.
            if (entry != null) {
                pathConvertStr = entry.path;
            }
        }
        if (dirtyFlagsOnce != 0L) {
            TextViewBindingAdapter.setText(this.pathText, pathConvertStr);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
