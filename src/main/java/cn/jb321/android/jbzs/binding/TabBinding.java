/*
 * Binds a tabbed FrameLayout screen, which declares no variables, to AbstractTabBinding.
 * mapBindings fills five slots: the root at 0, then the shadow view, tab container, tab strip and
 * view pager at 1 to 4. These are passed straight to the base constructor, and the root is kept
 * here. The overrides only track whether a rebind is pending.
 */
package cn.jb321.android.jbzs.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.ax.main.view.PagerSlidingTabStrip;

import cn.jb321.android.jbzs.R;

public class TabBinding extends AbstractTabBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot numbers here already match the base constructor's order, so the view with id
    // shadow_view ends up in the divider field, followed by the container, strip and pager.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.shadow_view, 1);
    sViewsWithIds.put(R.id.tab_container, 2);
    sViewsWithIds.put(R.id.tab_strip_layout, 3);
    sViewsWithIds.put(R.id.view_pager, 4);
  }
  // views
  private final FrameLayout rootLayout;

  private long dirtyFlags = -1L;
  public TabBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private TabBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (View) bindings[1]
        , (LinearLayout) bindings[2]
        , (PagerSlidingTabStrip) bindings[3]
        , (ViewPager) bindings[4]
        );
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);

    setRootTag(root);
    // Registers the binding on the root before invalidating it, so the first requested rebind runs
    // against a fully wired binding.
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
