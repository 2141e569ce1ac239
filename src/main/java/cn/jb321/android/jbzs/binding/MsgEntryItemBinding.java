/*
 * Binds one SMS message row to a MsgEntry. setMsgEntry stores the entry, sets dirty bit 0x1,
 * notifies listeners and requests a rebind, while invalidateAll sets bit 0x2. executeBindings
 * takes and clears the bits under the lock, reads the entry's fields once, and pushes them into
 * the icons, texts and visibilities. There is no id map, so all eight slots are found by tag.
 */
package cn.jb321.android.jbzs.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.jb321.android.jbzs.main.sms.entry.MsgEntry;

public class MsgEntryItemBinding extends AbstractMsgEntryBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  private final RelativeLayout rootLayout;

  private final TextView bodyText;

  /**
   * Bit 0x1 means the entry changed and bit 0x2 means a full refresh; executeBindings updates the
   * views when either bit is set (mask 0x3).
   */
  private long dirtyFlags = -1L;

  public MsgEntryItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private MsgEntryItemBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 1 is the name text, slots 2 to 4 are the three icons, slot 5 is the date, slot 6 the
    // body and slot 7 the screenshot marker. The body is held in this class because the base class
    // has no field for it.
    super(bindingComponent, root, 0
        , (ImageView) bindings[2]
        , (ImageView) bindings[3]
        , (ImageView) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[7]
        , (TextView) bindings[1]
        );
    this.leftIcon.setTag(null);
    this.statusIcon.setTag(null);
    this.reportedIcon.setTag(null);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.bodyText = (TextView) bindings[6];
    this.bodyText.setTag(null);
    this.dateText.setTag(null);
    this.screenshotText.setTag(null);
    this.nameText.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // A full refresh uses bit 0x2 rather than 1, yet executeBindings treats either bit the same
      // way.
      dirtyFlags = 2L;
    }
    requestRebind();
  }

  /**
   * No BR class is generated here: 2 is the id setMsgEntry passes to notifyPropertyChanged.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId == 2) {
      setMsgEntry((MsgEntry) variable);
      return true;
    }
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setMsgEntry(MsgEntry entry) {
    // mEntry is written outside the lock; executeBindings reads it only after taking the flags, so
    // the rebind uses the entry that was set last.
    this.mEntry = entry;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // Copying and zeroing the flags under the lock means a setMsgEntry that arrives while views
    // are updating sets a fresh bit and triggers another rebind, rather than being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    MsgEntry entry = mEntry;
    java.lang.String entryPhoneNumber = null;
    java.lang.String entryContent = null;
    java.lang.String entryDate = null;
    int screenshotTextVisibility = 0;
    int reportedIconVisibility = 0;
    int entrySimType = 0;
    boolean entryHasAttachment = false;
    boolean entryIsReported = false;
    int entryType = 0;

    if ((dirtyFlags & 0x3L) != 0) {



        // With a null entry every value keeps its default: null texts, type and SIM type 0, and
        // both flags false. The row is blanked instead of failing.
        if (entry != null) {
          // read entry.phoneNumber
          entryPhoneNumber = entry.phoneNumber;
          // read entry.content
          entryContent = entry.content;
          // read entry.date
          entryDate = entry.date;
          // read entry.hasAttachment
          entryHasAttachment = entry.hasAttachment;
          // read entry.isReported
          entryIsReported = entry.isReported;
          // read entry.type
          entryType = entry.type;
          // read entry.simType
          entrySimType = entry.simType;
        }
      if((dirtyFlags & 0x3L) != 0) {
        if(entryHasAttachment) {
            dirtyFlags |= 0x8L;
        }
        else {
            dirtyFlags |= 0x4L;
        }
      }
      if((dirtyFlags & 0x3L) != 0) {
        if(entryIsReported) {
            dirtyFlags |= 0x20L;
        }
        else {
            dirtyFlags |= 0x10L;
        }
      }
            // read entry.hasAttachment ? View.VISIBLE : View.GONE
            screenshotTextVisibility = entryHasAttachment ? View.VISIBLE : View.GONE;
        // read entry.isReported ? View.VISIBLE : View.GONE
        reportedIconVisibility = ((entryIsReported) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    // Example: an entry with hasAttachment true and isReported false shows the screenshot marker
    // (VISIBLE) and hides the reported icon (GONE). The icon helpers receive the raw type and
    // simType ints.
    if ((dirtyFlags & 0x3L) != 0) {

      cn.jb321.android.jbzs.main.ui.icon.IconUtils.setTypeIcon(this.leftIcon, entryType);
      cn.jb321.android.jbzs.main.ui.icon.IconUtils.setStatusIcon(this.statusIcon, entrySimType);
      this.reportedIcon.setVisibility(reportedIconVisibility);
      TextViewBindingAdapter.setText(this.bodyText, entryContent);
      TextViewBindingAdapter.setText(this.dateText, entryDate);
      this.screenshotText.setVisibility(screenshotTextVisibility);
      TextViewBindingAdapter.setText(this.nameText, entryPhoneNumber);
    }
  }
}
