/*
 * Binds a LinearLayout that wraps a WebView, with no variables, to AbstractWebViewBinding.
 * mapBindings collects two slots: the root at 0 and the web_view id at 1. The WebView goes to the
 * base class and the root is stored locally. The overrides only maintain a dirty flag between
 * invalidateAll and executeBindings.
 */
package cn.jb321.android.jbzs.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.jb321.android.jbzs.R;

public class WebViewBinding extends AbstractWebViewBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // The WebView takes slot 1, one past the root in slot 0, which is why the array size is 2.
    sViewsWithIds.put(R.id.web_view, 1);
  }
  // views
  private final LinearLayout rootLayout;

  private long dirtyFlags = -1L;
  public WebViewBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private WebViewBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (WebView) bindings[1]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the root's binding marker after the reference is stored.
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

  /**
   * True while the flag set by invalidateAll has not yet been cleared by executeBindings.
   */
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
