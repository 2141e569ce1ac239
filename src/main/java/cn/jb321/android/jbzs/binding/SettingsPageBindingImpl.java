/*
 * Maps a 20-slot layout onto SettingsPageBinding's fields: slot 0 is the root, cast to
 * KeyboardLayout, and slots 1–19 come from the ids in the static table. The layout binds no data,
 * so mDirtyFlags only tracks whether a rebind is pending. invalidateAll sets it to 1,
 * hasPendingBindings reports it as nonzero, and executeBindings just resets it to 0.
 */
package cn.jb321.android.jbzs.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.jb321.android.jbzs.view.KeyboardLayout;
import cn.pedant.SweetAlert.R;

public class SettingsPageBindingImpl extends SettingsPageBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    /**
     * Every bit is set until the constructor's invalidateAll writes 1.
     */
    private long mDirtyFlags = -1L;

    public SettingsPageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 20 slots: the root plus the 19 ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private SettingsPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Traced through the table: nameInput is etComplaintDetail (4), phoneInput is
        // etComplaintObject (3), emailInput is etReporterEmail (14), addressInput is
        // etReporterName (8), remarkInput is etReporterPhone (13), scrollContainer is layoutMain
        // (1) and secondList is rvHarmfulType (2). Moving an id to another slot means changing the
        // index here too, or the cast fails at inflation.
        super(bindingComponent, root, 0, (ImageView) bindings[6], (EditText) bindings[4], (EditText) bindings[3], (EditText) bindings[14],
                (EditText) bindings[8], (EditText) bindings[13], (ImageView) bindings[18], (LinearLayout) bindings[17], (ScrollView) bindings[1],
                (KeyboardLayout) bindings[0], (LinearLayout) bindings[7], (LinearLayout) bindings[5], (ImageView) bindings[12], (LinearLayout) bindings[11],
                (ImageView) bindings[10], (LinearLayout) bindings[9], (RecyclerView) bindings[15], (RecyclerView) bindings[2], (TextView) bindings[16], (TextView) bindings[19]);
        // Drops the binding tag that mapBindings read from the root before setRootTag attaches
        // this binding to the root.
        keyboardLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change requests a rebind.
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
        // Clearing the flag is the whole pass; no view receives a bound value.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    static {
        sIncludes = null;
        // Each slot number must stay unique and below the 20 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutMain, 1);
        sViewsWithIds.put(R.id.rvHarmfulType, 2);
        sViewsWithIds.put(R.id.etComplaintObject, 3);
        sViewsWithIds.put(R.id.etComplaintDetail, 4);
        sViewsWithIds.put(R.id.loReporterInfoCbGroup, 5);
        sViewsWithIds.put(R.id.cbReportInfo, 6);
        sViewsWithIds.put(R.id.loReporterInfo, 7);
        sViewsWithIds.put(R.id.etReporterName, 8);
        sViewsWithIds.put(R.id.rbMaleGroup, 9);
        sViewsWithIds.put(R.id.rbMale, 10);
        sViewsWithIds.put(R.id.rbFemaleGroup, 11);
        sViewsWithIds.put(R.id.rbFemale, 12);
        sViewsWithIds.put(R.id.etReporterPhone, 13);
        sViewsWithIds.put(R.id.etReporterEmail, 14);
        sViewsWithIds.put(R.id.rvFileList, 15);
        sViewsWithIds.put(R.id.tvAddFile, 16);
        sViewsWithIds.put(R.id.layoutClause, 17);
        sViewsWithIds.put(R.id.image, 18);
        sViewsWithIds.put(R.id.tvSave, 19);
    }
}
