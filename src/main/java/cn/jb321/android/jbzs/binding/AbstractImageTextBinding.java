/*
 * Base binding for an icon-and-title row: the constructor stores the icon, title, subtitle and
 * divider views that a subclass maps from its layout. All dirty tracking and rebinding live in the
 * subclass.
 */
package cn.jb321.android.jbzs.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractImageTextBinding extends ViewDataBinding {
  public final ImageView icon;

  public final TextView title;

  public final TextView subtitle;

  public final View divider;

  protected AbstractImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView title, TextView subtitle, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
    this.divider = divider;
  }
}
