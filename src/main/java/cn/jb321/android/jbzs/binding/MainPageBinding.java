/*
 * Binds the main page layout, which declares no variables, to AbstractMainPageBinding. mapBindings
 * fills a 13-slot array: the root FrameLayout sits in slot 0 and the twelve id-mapped views fill
 * slots 1 to 12. The private constructor reorders those slots into the base constructor's
 * parameter order, keeps the root in its own field, registers the binding on the root and
 * invalidates it. Later rebinds only clear the dirty flag.
 */
package cn.jb321.android.jbzs.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ax.main.banner.Banner;
import com.ax.main.view.MeasureRelativeLayout;
import com.google.android.material.appbar.AppBarLayout;

import cn.jb321.android.jbzs.R;

public class MainPageBinding extends AbstractMainPageBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    // Ids are assigned slots 1 to 12 in an order unrelated to the base constructor's parameters,
    // so the constructor below must pick each view by its index.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.shadow_view, 1);
    sViewsWithIds.put(R.id.coordinator_layout, 2);
    sViewsWithIds.put(R.id.app_bar, 3);
    sViewsWithIds.put(R.id.banner_view, 4);
    sViewsWithIds.put(R.id.centerLayout, 5);
    sViewsWithIds.put(R.id.leftLayout, 6);
    sViewsWithIds.put(R.id.footerLayout, 7);
    sViewsWithIds.put(R.id.topLayout, 8);
    sViewsWithIds.put(R.id.bottomLayout, 9);
    sViewsWithIds.put(R.id.rightLayout, 10);
    sViewsWithIds.put(R.id.headerLayout, 11);
    sViewsWithIds.put(R.id.recycler_view, 12);
  }
  // views
  private final FrameLayout rootLayout;

  private long dirtyFlags = -1L;
  public MainPageBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private MainPageBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow AbstractMainPageBinding's order, not slot order. For example, topLayout
    // takes slot 8, leftLayout 6, rightLayout 10, bottomLayout 9, centerLayout 5, footerLayout 7
    // and headerLayout 11, matching the ids put in the map above.
    super(bindingComponent, root, 0
        , (AppBarLayout) bindings[3]
        , (Banner) bindings[4]
        , (MeasureRelativeLayout) bindings[8]
        , (MeasureRelativeLayout) bindings[6]
        , (MeasureRelativeLayout) bindings[10]
        , (MeasureRelativeLayout) bindings[9]
        , (MeasureRelativeLayout) bindings[5]
        , (MeasureRelativeLayout) bindings[7]
        , (MeasureRelativeLayout) bindings[11]
        , (View) bindings[1]
        , (RecyclerView) bindings[12]
        , (CoordinatorLayout) bindings[2]
        );
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);

    // setRootTag records this binding on the root view; invalidateAll then marks it dirty and
    // requests the first rebind.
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
