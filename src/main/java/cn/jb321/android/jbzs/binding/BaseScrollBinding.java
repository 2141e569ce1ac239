/*
 * Abstract ViewDataBinding base for the scroll layout; it adds nothing and passes the component,
 * the root and the observed-field count straight to the library.
 */
package cn.jb321.android.jbzs.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseScrollBinding extends ViewDataBinding {

    protected BaseScrollBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
