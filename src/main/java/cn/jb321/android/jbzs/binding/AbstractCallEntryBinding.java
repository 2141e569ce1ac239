/*
 * Base binding for a call-entry row: it keeps the left icon, status icon, name text and phone text
 * that a subclass maps from its layout and passes in through the constructor. Those view
 * references are final and set once, while mCallEntry can be replaced each time setCallEntry runs.
 */
package cn.jb321.android.jbzs.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.jb321.android.jbzs.main.call.entry.CallEntry;

public abstract class AbstractCallEntryBinding extends ViewDataBinding {
  public final ImageView leftIcon;

  public final ImageView statusIcon;

  public final TextView nameText;

  public final TextView phoneText;

  protected CallEntry mCallEntry;

  protected AbstractCallEntryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView leftIcon, ImageView statusIcon, TextView nameText, TextView phoneText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftIcon = leftIcon;
    this.statusIcon = statusIcon;
    this.nameText = nameText;
    this.phoneText = phoneText;
  }

  /**
   * Subclasses receive the CallEntry here. mCallEntry is the field the base class provides for
   * holding it.
   */
  public abstract void setCallEntry(CallEntry entry);
}
