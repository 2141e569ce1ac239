/*
 * Holds the views of a form layout in public final fields: name, password, code, email, phone and
 * explanation inputs, three lists, a spinner, a verification code view and a keyboard-aware root
 * container. A subclass locates these views and passes them in parameter order.
 */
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

public abstract class AbstractLoginBinding extends ViewDataBinding {

    /**
     * The argument order fixes which view lands in which field. LoginBindingImpl, for example,
     * passes the view mapped to R.id.edContent as nameInput and its root view as keyboardLayout.
     */
    protected AbstractLoginBinding(Object component, View root, int localFieldCount,
            EditText nameInput,
            EditText passwordInput,
            EditText codeInput,
            EditText emailInput,
            EditText phoneInput,
            EditText otherExplainInput,
            TextView agreementText,
            LinearLayout inputContainer,
            ScrollView scrollContainer,
            KeyboardLayout keyboardLayout,
            RecyclerView listRecycler,
            RecyclerView secondRecycler,
            RecyclerView thirdRecycler,
            Spinner registerSpinner,
            TextView tipText,
            TextView loginButton,
            TextView registerText,
            VerifyCode verifyCode) {
        super(component, root, localFieldCount);
        this.nameInput = nameInput;
        this.passwordInput = passwordInput;
        this.codeInput = codeInput;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.otherExplainInput = otherExplainInput;
        this.agreementText = agreementText;
        // scrollContainer is stored as scrollView and registerSpinner as spinner, so these field
        // names differ from the parameter names.
        this.scrollView = scrollContainer;
        this.keyboardLayout = keyboardLayout;
        this.listRecycler = listRecycler;
        this.secondRecycler = secondRecycler;
        this.thirdRecycler = thirdRecycler;
        this.spinner = registerSpinner;
        this.tipText = tipText;
        this.loginButton = loginButton;
        this.registerText = registerText;
        this.verifyCode = verifyCode;
    }

    /**
     * These are final and set once in the constructor; they are non-null only if the subclass
     * passed non-null views.
     */
    public final EditText nameInput;
    public final EditText passwordInput;
    public final EditText codeInput;
    public final EditText emailInput;
    public final EditText phoneInput;
    public final EditText otherExplainInput;
    public final TextView agreementText;
    public final ScrollView scrollView;
    public final KeyboardLayout keyboardLayout;
    public final RecyclerView listRecycler;
    public final RecyclerView secondRecycler;
    public final RecyclerView thirdRecycler;
    public final Spinner spinner;
    public final TextView tipText;
    public final TextView loginButton;
    public final TextView registerText;
    /**
     * Only the reference to the app's VerifyCode view is held.
     */
    public final VerifyCode verifyCode;
}
