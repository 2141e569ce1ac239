package cn.jb321.android.jbzs.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.jb321.android.jbzs.view.KeyboardLayout;
import cn.jb321.android.jbzs.view.VerifyCode;

/**
 * Base binding for the login layout. It exposes its views as public final fields set once in the
 * constructor.
 */
public abstract class AbstractLoginBinding extends ViewDataBinding {

    protected AbstractLoginBinding(Object component, View root, int localFieldCount,
            EditText usernameInput,
            EditText passwordInput,
            EditText smsCodeInput,
            EditText emailInput,
            EditText phoneInput,
            EditText imageCodeInput,
            TextView statusText,
            LinearLayout inputContainer,
            ScrollView scrollContainer,
            KeyboardLayout keyboardLayout,
            RecyclerView recyclerView,
            RecyclerView imageCodeRecycler,
            RecyclerView validCodeRecycler,
            Spinner registerSpinner,
            TextView subtitleText,
            TextView titleText,
            TextView linkText,
            VerifyCode verifyCode) {
        // Callers pass views in parameter order. In LoginBindingImpl that order comes from the
        // bindings array slots, so reordering the parameters breaks the casts.
        super(component, root, localFieldCount);
        this.usernameInput = usernameInput;
        this.passwordInput = passwordInput;
        this.smsCodeInput = smsCodeInput;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.imageCodeInput = imageCodeInput;
        this.statusText = statusText;
        // scrollView takes scrollContainer and spinner takes registerSpinner; these field names
        // differ from the parameter names.
        this.scrollView = scrollContainer;
        this.keyboardLayout = keyboardLayout;
        this.recyclerView = recyclerView;
        this.imageCodeRecycler = imageCodeRecycler;
        this.validCodeRecycler = validCodeRecycler;
        this.spinner = registerSpinner;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.linkText = linkText;
        this.verifyCode = verifyCode;
    }

    public final EditText usernameInput;
    public final EditText passwordInput;
    public final EditText smsCodeInput;
    public final EditText emailInput;
    public final EditText phoneInput;
    public final EditText imageCodeInput;
    public final TextView statusText;
    public final ScrollView scrollView;
    /**
     * In LoginBindingImpl this view is also the layout root, taken from slot 0.
     */
    public final KeyboardLayout keyboardLayout;
    public final RecyclerView recyclerView;
    public final RecyclerView imageCodeRecycler;
    public final RecyclerView validCodeRecycler;
    public final Spinner spinner;
    public final TextView subtitleText;
    public final TextView titleText;
    public final TextView linkText;
    public final VerifyCode verifyCode;
}
