/*
 * Binds a layout of report-type lists, complaint fields, picture and SMS code inputs and a file
 * list, and declares no variables. It maps seventeen views by id into AbstractLoginBinding, whose
 * keyboardLayout field is the slot-0 root. Like the other variable-free bindings, it only tracks
 * whether the first rebind has run.
 */
package cn.jb321.android.jbzs.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.view.KeyboardLayout;
import cn.jb321.android.jbzs.view.VerifyCode;

public class LoginBindingImpl extends AbstractLoginBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 17 are positions in the mapBindings array; slot 0 is the root, which needs no
        // entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutMain, 1);
        sViewsWithIds.put(R.id.rvReportObjType, 2);
        sViewsWithIds.put(R.id.etComplaintObjectName, 3);
        sViewsWithIds.put(R.id.label_complaint_platform, 4);
        sViewsWithIds.put(R.id.spinner_complaint_platform, 5);
        sViewsWithIds.put(R.id.etComplaintPlatformOther, 6);
        sViewsWithIds.put(R.id.rvReportType, 7);
        sViewsWithIds.put(R.id.edContent, 8);
        sViewsWithIds.put(R.id.edPicCode, 9);
        sViewsWithIds.put(R.id.verifyCodeView, 10);
        sViewsWithIds.put(R.id.edPhoneNumber, 11);
        sViewsWithIds.put(R.id.layoutCodeOne, 12);
        sViewsWithIds.put(R.id.edSmsCode, 13);
        sViewsWithIds.put(R.id.tvGetSmsCode, 14);
        sViewsWithIds.put(R.id.tvAddFile, 15);
        sViewsWithIds.put(R.id.rvFileList, 16);
        sViewsWithIds.put(R.id.tvSave, 17);
    }

    private long mDirtyFlags = -1;

    public LoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 18 is slot 0 plus the seventeen mapped slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private LoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The pairing follows AbstractLoginBinding's parameter order. nameInput gets
        // R.id.edContent, passwordInput R.id.edPhoneNumber, codeInput R.id.edPicCode, emailInput
        // R.id.edSmsCode, phoneInput R.id.etComplaintObjectName, loginButton R.id.tvGetSmsCode and
        // registerText R.id.tvSave, so go by the ids, not the field names.
        super(bindingComponent, root, 0,
                (EditText) bindings[8],
                (EditText) bindings[11],
                (EditText) bindings[9],
                (EditText) bindings[13],
                (EditText) bindings[3],
                (EditText) bindings[6],
                (TextView) bindings[4],
                (LinearLayout) bindings[12],
                (ScrollView) bindings[1],
                (KeyboardLayout) bindings[0],
                (RecyclerView) bindings[16],
                (RecyclerView) bindings[2],
                (RecyclerView) bindings[7],
                (Spinner) bindings[5],
                (TextView) bindings[15],
                (TextView) bindings[14],
                (TextView) bindings[17],
                (VerifyCode) bindings[10]);
        // keyboardLayout is the root here, so clearing its tag does the job that
        // rootLayout.setTag(null) does in the other bindings, and no separate root field is
        // needed.
        this.keyboardLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1 and schedules the first rebind.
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
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to write, so this only marks the binding clean.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
