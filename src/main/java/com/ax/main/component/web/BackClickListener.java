package com.ax.main.component.web;

import android.view.View;

import com.tencent.smtt.sdk.WebView;

/**
 * Forwards a back click from any view to the wrapped WebView, which reloads its page.
 */
public class BackClickListener {

    private WebView webView;

    public BackClickListener(WebView webView) {
        this.webView = webView;
    }

    /**
     * The clicked view is ignored; every click goes to the same WebView.
     */
    public void onBackClick(View view) {
        webView.reload();
    }
}
