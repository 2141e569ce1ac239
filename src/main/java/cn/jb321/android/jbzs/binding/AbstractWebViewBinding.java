/*
 * Base binding exposing one WebView, which a subclass maps from its layout and passes once to the
 * constructor.
 */
package cn.jb321.android.jbzs.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractWebViewBinding extends ViewDataBinding {
  public final WebView webView;

  protected AbstractWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
  }
}
