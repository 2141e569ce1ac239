/*
 * Base binding for an SMS message row: it holds three icons (left, status, reported), three text
 * views (date, screenshot marker, name) and, in mEntry, the MsgEntry last handed to setMsgEntry.
 * Subclasses read mEntry when they rebind.
 */
package cn.jb321.android.jbzs.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.jb321.android.jbzs.main.sms.entry.MsgEntry;

public abstract class AbstractMsgEntryBinding extends ViewDataBinding {
  public final ImageView leftIcon;

  public final ImageView statusIcon;

  public final ImageView reportedIcon;

  public final TextView dateText;

  public final TextView screenshotText;

  public final TextView nameText;

  protected MsgEntry mEntry;

  protected AbstractMsgEntryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView leftIcon, ImageView statusIcon, ImageView reportedIcon, TextView dateText,
      TextView screenshotText, TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftIcon = leftIcon;
    this.statusIcon = statusIcon;
    this.reportedIcon = reportedIcon;
    this.dateText = dateText;
    this.screenshotText = screenshotText;
    this.nameText = nameText;
  }

  /**
   * Implementations store the entry in mEntry and request a rebind; MsgEntryItemBinding also sets
   * a dirty bit and notifies property listeners.
   */
  public abstract void setMsgEntry(MsgEntry entry);
}
