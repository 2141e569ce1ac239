package cn.jb321.android.jbzs.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for a layout whose root is a ScrollView with no variables or expressions.
 */
public class ScrollBinding extends BaseScrollBinding  {

    @Nullable
    private static final ViewDataBinding.f sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // bits of pending changes; -1 until the first full rebind
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final ScrollView mboundView0;

    public ScrollBinding(@NonNull androidx.databinding.f component, @NonNull View root) {
        // One slot for the root and no id map, since only the root is bound.
        this(component, root, ViewDataBinding.t(component, root, 1, sIncludes, sViewsWithIds));
    }
    private ScrollBinding(@NonNull androidx.databinding.f component, @NonNull View root, Object[] bindings) {
        super(component, root, 0
        );
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        z(root);
        initDirtyState();
    }

    public void initDirtyState() {
        synchronized(this) {
            // Bit 1 marks only the initial pass. i() has nothing to bind and just clears it, after
            // which q() returns false.
            mDirtyFlags = 1L;
        }
        y();
    }
    @Override
    protected void i() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean q() {
        synchronized(this) {
                return mDirtyFlags != 0;
            }
    }
    @Override
    protected boolean u(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
