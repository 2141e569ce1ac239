/*
 * Base binding exposing one WebView, set once in the constructor from the view a subclass maps.
 */
package cn.jb321.android.jbzs.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

public abstract class WebBinding extends ViewDataBinding {

    public final WebView webView;

    protected WebBinding(Object _bindingComponent, View _root, int _localFieldCount, WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
    }

}
