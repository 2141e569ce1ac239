/*
 * Abstract ViewDataBinding base that only forwards the binding component, the root view and the
 * count of observed local fields to the library constructor.
 */
package cn.jb321.android.jbzs.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseDataBinding extends ViewDataBinding {


    protected BaseDataBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
