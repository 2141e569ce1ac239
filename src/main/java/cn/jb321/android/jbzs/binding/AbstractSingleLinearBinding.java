/*
 * An abstract data-binding base that only passes the binding component, root view and local field
 * count on to BaseDataBinding.
 */
package cn.jb321.android.jbzs.binding;

import android.view.View;

/**
 * Base binding for a layout with a single root LinearLayout. It adds no views or variables, so a
 * screen may hold it as a BaseDataBinding.
 */
public abstract class AbstractSingleLinearBinding extends BaseDataBinding {

  protected AbstractSingleLinearBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
