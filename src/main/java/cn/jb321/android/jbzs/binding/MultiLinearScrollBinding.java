/*
 * Binds a ScrollView layout of eight sectioned LinearLayouts plus a label, with no variables, to
 * AbstractMultiLinearBinding. mapBindings collects ten slots, with the ScrollView root at 0 and
 * the nine id-mapped views at 1 to 9. The private constructor reorders them for the base class and
 * keeps the root locally. Rebinding only resets a dirty flag.
 */
package cn.jb321.android.jbzs.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.jb321.android.jbzs.R;

public class MultiLinearScrollBinding extends AbstractMultiLinearBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    // Slots follow this put order, not the names: first_layout is 6, second_layout 9,
    // seventh_layout 1 and label_text 5.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.seventh_layout, 1);
    sViewsWithIds.put(R.id.sixth_layout, 2);
    sViewsWithIds.put(R.id.fourth_layout, 3);
    sViewsWithIds.put(R.id.eighth_layout, 4);
    sViewsWithIds.put(R.id.label_text, 5);
    sViewsWithIds.put(R.id.first_layout, 6);
    sViewsWithIds.put(R.id.fifth_layout, 7);
    sViewsWithIds.put(R.id.third_layout, 8);
    sViewsWithIds.put(R.id.second_layout, 9);
  }
  // views
  private final ScrollView scrollRoot;

  private long dirtyFlags = -1L;
  public MultiLinearScrollBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private MultiLinearScrollBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Reading down, the slots are passed as 6, 9, 8, 3, 7, 2, 1, 4, which gives first through
    // eighth order, followed by slot 5 for the label.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[6]
        , (LinearLayout) bindings[9]
        , (LinearLayout) bindings[8]
        , (LinearLayout) bindings[3]
        , (LinearLayout) bindings[7]
        , (LinearLayout) bindings[2]
        , (LinearLayout) bindings[1]
        , (LinearLayout) bindings[4]
        , (TextView) bindings[5]
        );
    this.scrollRoot = (ScrollView) bindings[0];
    this.scrollRoot.setTag(null);

    setRootTag(root);
    // invalidateAll marks the binding dirty and requests the first rebind, which for this layout
    // just clears the flag again.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout declares no variables.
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
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
