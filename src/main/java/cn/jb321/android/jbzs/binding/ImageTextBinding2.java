/*
 * Binds a LinearLayout row holding an icon, title, subtitle and divider, with no layout variables.
 * mapBindings fills a five-slot array: slot 0 is the root LinearLayout and slots 1 to 4 come from
 * the view-id map. The private constructor casts each slot and passes the four child views to
 * AbstractImageTextBinding. After that, only a dirty flag is kept; invalidateAll sets it and
 * executeBindings clears it.
 */
package cn.jb321.android.jbzs.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.jb321.android.jbzs.R;

public class ImageTextBinding2 extends AbstractImageTextBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Each id maps to its slot index. subtitle is slot 4 and divider is slot 3, so the constructor
    // passes bindings[4] before bindings[3] to match the base order of icon, title, subtitle,
    // divider.
    sViewsWithIds.put(R.id.icon, 1);
    sViewsWithIds.put(R.id.title, 2);
    sViewsWithIds.put(R.id.divider, 3);
    sViewsWithIds.put(R.id.subtitle, 4);
  }
  // views
  private final LinearLayout rootLayout;

  private long dirtyFlags = -1L;
  public ImageTextBinding2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ImageTextBinding2(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[4]
        , (View) bindings[3]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the tag that marked the root for mapBindings; the view carries no binding tag
    // afterward.
    this.rootLayout.setTag(null);

    setRootTag(root);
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
