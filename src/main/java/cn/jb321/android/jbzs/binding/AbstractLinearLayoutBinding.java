/*
 * Base binding exposing one LinearLayout, rootLayout, which a subclass maps from its layout and
 * hands to the constructor exactly once.
 */
package cn.jb321.android.jbzs.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractLinearLayoutBinding extends ViewDataBinding {
  public final LinearLayout rootLayout;

  protected AbstractLinearLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }
}
