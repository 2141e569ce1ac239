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

import cn.jb321.android.jbzs.view.KeyboardLayout;
import cn.jb321.android.jbzs.view.VerifyCode;

/**
 * Binding for the login layout. It declares no variables, so a pass only clears the dirty state.
 */
public class LoginBindingImpl extends AbstractLoginBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ids map to slots 1 to 17 and slot 0 is the root, so mapBindings needs 18 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296564, 1);
        sViewsWithIds.put(2131296704, 2);
        sViewsWithIds.put(2131296476, 3);
        sViewsWithIds.put(2131296554, 4);
        sViewsWithIds.put(2131296744, 5);
        sViewsWithIds.put(2131296477, 6);
        sViewsWithIds.put(2131296705, 7);
        sViewsWithIds.put(2131296457, 8);
        sViewsWithIds.put(2131296462, 9);
        sViewsWithIds.put(2131296901, 10);
        sViewsWithIds.put(2131296461, 11);
        sViewsWithIds.put(2131296560, 12);
        sViewsWithIds.put(2131296465, 13);
        sViewsWithIds.put(2131296843, 14);
        sViewsWithIds.put(2131296823, 15);
        sViewsWithIds.put(2131296702, 16);
        sViewsWithIds.put(2131296860, 17);
    }

    /**
     * -1 sets every bit, so bindings count as pending from construction.
     */
    private long mDirtyFlags = -1;

    public LoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private LoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // The root is the KeyboardLayout in slot 0, so there is no separate root field. Its tag is
        // cleared through the inherited field.
        this.keyboardLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This assigns the single bit this binding uses, replacing any earlier value.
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
            // Clearing the flags lets hasPendingBindings report false after a pass.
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
