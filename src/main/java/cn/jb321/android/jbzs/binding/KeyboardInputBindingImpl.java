/*
 * Maps a five-slot layout onto KeyboardInputBinding's fields: the root KeyboardLayout sits at slot
 * 0 and four id-mapped views sit at slots 1–4. Nothing is bound to data, so the dirty flag only
 * records whether a rebind is pending: invalidateAll sets it to 1 and executeBindings clears it.
 */
package cn.jb321.android.jbzs.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.view.KeyboardLayout;

public class KeyboardInputBindingImpl extends KeyboardInputBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    /**
     * All bits stay set until the constructor's invalidateAll sets the flag to 1.
     */
    private long mDirtyFlags = -1L;

    public KeyboardInputBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root plus the four ids in the static table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private KeyboardInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the static table: codeInput is the view with id edContent (1),
        // passwordInput is edName (2), phoneInput is edEmail (3) and submitView is tvSave (4).
        super(bindingComponent, root, 0, (EditText) bindings[1], (EditText) bindings[3], (EditText) bindings[2], (KeyboardLayout) bindings[0], (TextView) bindings[4]);
        keyboardLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with no observed fields, nothing triggers a rebind.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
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
            return mDirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edContent, 1);
        sViewsWithIds.put(R.id.edName, 2);
        sViewsWithIds.put(R.id.edEmail, 3);
        sViewsWithIds.put(R.id.tvSave, 4);
    }
}
