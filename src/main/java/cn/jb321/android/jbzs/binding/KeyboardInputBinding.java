/*
 * Abstract holder of the five views of a keyboard input screen, each assigned once in the
 * constructor and exposed as a final public field; the subclass maps the inflated views and passes
 * them in.
 */
package cn.jb321.android.jbzs.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.jb321.android.jbzs.view.KeyboardLayout;

public abstract class KeyboardInputBinding extends ViewDataBinding {

    public final EditText codeInput;
    public final EditText phoneInput;
    public final EditText passwordInput;
    /**
     * The subclass passes the layout's root view here.
     */
    public final KeyboardLayout keyboardLayout;
    public final TextView submitView;

    protected KeyboardInputBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText codeInput, EditText phoneInput,
                                   EditText passwordInput, KeyboardLayout keyboardLayout, TextView submitView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.codeInput = codeInput;
        this.phoneInput = phoneInput;
        this.passwordInput = passwordInput;
        this.keyboardLayout = keyboardLayout;
        this.submitView = submitView;
    }
}
