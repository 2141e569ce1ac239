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

/**
 * Binding for the feedback list layout. It declares no variables, so a binding pass has nothing to
 * set and only clears the dirty state.
 */
public class FeedbackBindingImpl extends ListPageBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so the views
        // fill slots 1 to 15.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296877, 1);
        sViewsWithIds.put(2131296547, 2);
        sViewsWithIds.put(2131296825, 3);
        sViewsWithIds.put(2131296824, 4);
        sViewsWithIds.put(2131296826, 5);
        sViewsWithIds.put(2131296686, 6);
        sViewsWithIds.put(2131296558, 7);
        sViewsWithIds.put(2131296573, 8);
        sViewsWithIds.put(2131296879, 9);
        sViewsWithIds.put(2131296881, 10);
        sViewsWithIds.put(2131296880, 11);
        sViewsWithIds.put(2131296685, 12);
        sViewsWithIds.put(2131296457, 13);
        sViewsWithIds.put(2131296854, 14);
        sViewsWithIds.put(2131296563, 15);
    }

    private final FrameLayout rootView;

    private long mDirtyFlags;

    public FeedbackBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 16 must stay one more than the highest slot in sViewsWithIds (15), or mapBindings has no
        // place for that view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private FeedbackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        this.mDirtyFlags = -1L;
        // Slot 0 is the root and is cast to FrameLayout, so the layout root must stay a
        // FrameLayout.
        this.rootView = ((FrameLayout) bindings[0]);
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so earlier bits are replaced by the single bit this
            // binding uses.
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
        // The local field count is 0, so no observed field exists and no change can trigger a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is what lets hasPendingBindings return false after a pass.
            mDirtyFlags = 0;
        }
    }
}
