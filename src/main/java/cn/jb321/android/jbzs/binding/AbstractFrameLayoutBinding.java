/*
 * Base binding exposing a single FrameLayout, rootLayout, which a subclass maps from its layout
 * and passes up once through the constructor.
 */
package cn.jb321.android.jbzs.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractFrameLayoutBinding extends ViewDataBinding {
  public final FrameLayout rootLayout;

  protected AbstractFrameLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }
}
