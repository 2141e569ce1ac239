/*
 * Base binding for a text layout; the constructor forwards the binding component, root view and
 * local field count to ViewDataBinding.
 */
package cn.jb321.android.jbzs.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractTextBinding extends ViewDataBinding {
  protected AbstractTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
