/*
 * Binds a feedback form layout that has no variables: it locates fifteen views by id and hands
 * them to ListPageBinding's constructor. invalidateAll sets the dirty flag and requests a rebind.
 * executeBindings clears the flag and writes nothing, so hasPendingBindings is true only until
 * that first pass.
 */
package cn.jb321.android.jbzs.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.jb321.android.jbzs.R;

public class FeedbackBindingImpl extends ListPageBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers are positions in the mapBindings array, with 0 kept for the root
        // FrameLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.ivIcon, 2);
        sViewsWithIds.put(R.id.tvAppSize, 3);
        sViewsWithIds.put(R.id.tvAppName, 4);
        sViewsWithIds.put(R.id.tvAppVer, 5);
        sViewsWithIds.put(R.id.recyclerViewSource, 6);
        sViewsWithIds.put(R.id.layout11, 7);
        sViewsWithIds.put(R.id.layoutTypeOne, 8);
        sViewsWithIds.put(R.id.tvTypeOne, 9);
        sViewsWithIds.put(R.id.tvTypeTwo, 10);
        sViewsWithIds.put(R.id.tvTypeThree, 11);
        sViewsWithIds.put(R.id.recyclerViewReason, 12);
        sViewsWithIds.put(R.id.edContent, 13);
        sViewsWithIds.put(R.id.tvReport, 14);
        sViewsWithIds.put(R.id.layoutGuide, 15);
    }

    private final FrameLayout rootView;

    private long mDirtyFlags;

    public FeedbackBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 16 covers slot 0 plus the fifteen mapped slots, 1 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private FeedbackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // ListPageBinding's parameter order decides the pairing: bindings[13] (R.id.edContent)
        // goes first and bindings[10] (R.id.tvTypeTwo) goes last. Reordering casts of the same
        // type would reassign views without a compile error.
        super(bindingComponent, root, 0,
                (EditText) bindings[13],
                (ImageView) bindings[2],
                (LinearLayout) bindings[7],
                (LinearLayout) bindings[15],
                (LinearLayout) bindings[8],
                (RecyclerView) bindings[12],
                (RecyclerView) bindings[6],
                (TextView) bindings[4],
                (TextView) bindings[3],
                (TextView) bindings[5],
                (TextView) bindings[14],
                (TextView) bindings[1],
                (TextView) bindings[9],
                (TextView) bindings[11],
                (TextView) bindings[10]);
        // invalidateAll at the end of this constructor overwrites this value with 0x1.
        this.mDirtyFlags = -1L;
        this.rootView = ((FrameLayout) bindings[0]);
        // Clears the tag that mapBindings read; setRootTag then attaches this binding to the root.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // This only resets the flag; with no variables there is no view to update.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
