/*
 * Binds a layout whose root is a KeyboardLayout to the view fields of EditBinding. The layout
 * holds two mirrored groups of views: ids ending in One sit at slots 1–12 and ids ending in Two at
 * slots 13–24. The public constructor calls mapBindings to fill a 25-slot array, and the private
 * constructor casts those slots into the superclass constructor. Nothing is bound to data, so a
 * rebind only clears mDirtyFlags: invalidateAll sets it to 1, hasPendingBindings reports it as
 * nonzero, and executeBindings resets it to 0.
 */
package cn.jb321.android.jbzs.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.view.KeyboardLayout;

public class KeyboardFormBindingImpl extends EditBinding {

    /**
     * Null because the layout pulls in no included layouts; it is passed to mapBindings next to
     * sViewsWithIds.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is kept for the root.
     */
    private static final SparseIntArray sViewsWithIds;

    /**
     * Starts with every bit set, so a binding counts as pending even before the constructor's
     * invalidateAll narrows it to 1.
     */
    private long mDirtyFlags = -1L;

    public KeyboardFormBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 25 is the slot count: the root at 0 plus the 24 ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private KeyboardFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads a slot from the static table. For example, bindings[10] is the view with
        // id edCodeOne, bindings[2] is edSimOne, and slot 0, the root, becomes the KeyboardLayout.
        // Changing an id's slot means changing the matching index here, or the cast fails at
        // inflation.
        super(bindingComponent, root, 0, (EditText) bindings[10], (EditText) bindings[22], (EditText) bindings[2], (EditText) bindings[14], (ImageView) bindings[1], (ImageView) bindings[13], (LinearLayout) bindings[9], (LinearLayout) bindings[21], (KeyboardLayout) bindings[0], (TextView) bindings[23], (TextView) bindings[12], (TextView) bindings[8], (TextView) bindings[20], (TextView) bindings[11], (TextView) bindings[7], (TextView) bindings[3], (TextView) bindings[15], (TextView) bindings[17], (TextView) bindings[6], (TextView) bindings[18], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[16], (TextView) bindings[19], (TextView) bindings[24]);
        // Clears the binding tag that mapBindings read from the root; setRootTag then stores this
        // binding on the root view.
        keyboardLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (local field count 0), so no change ever asks for a
        // rebind.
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
            // Only the flag is cleared, because no view takes a bound value.
            mDirtyFlags = 0L;
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgDeleteOne, 1);
        sViewsWithIds.put(R.id.edSimOne, 2);
        sViewsWithIds.put(R.id.tvMobileOne, 3);
        sViewsWithIds.put(R.id.tvUnicomOne, 4);
        sViewsWithIds.put(R.id.tvTelecomOne, 5);
        sViewsWithIds.put(R.id.tvRadioOne, 6);
        sViewsWithIds.put(R.id.tvCmccSellOne, 7);
        sViewsWithIds.put(R.id.tvFictitiousOne, 8);
        sViewsWithIds.put(R.id.layoutCodeOne, 9);
        sViewsWithIds.put(R.id.edCodeOne, 10);
        sViewsWithIds.put(R.id.tvGetCodeOne, 11);
        sViewsWithIds.put(R.id.tvSaveOne, 12);
        sViewsWithIds.put(R.id.imgDeleteTwo, 13);
        sViewsWithIds.put(R.id.edSimTwo, 14);
        sViewsWithIds.put(R.id.tvMobileTwo, 15);
        sViewsWithIds.put(R.id.tvUnicomTwo, 16);
        sViewsWithIds.put(R.id.tvTelecomTwo, 17);
        sViewsWithIds.put(R.id.tvRadioTwo, 18);
        sViewsWithIds.put(R.id.tvCmccSellTwo, 19);
        sViewsWithIds.put(R.id.tvFictitiousTwo, 20);
        sViewsWithIds.put(R.id.layoutCodeTwo, 21);
        sViewsWithIds.put(R.id.edCodeTwo, 22);
        sViewsWithIds.put(R.id.tvGetCodeTwo, 23);
        sViewsWithIds.put(R.id.tvSaveTwo, 24);
    }
}
