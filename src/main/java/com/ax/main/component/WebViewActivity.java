/*
 * Screen that loads one URL in an X5 WebView created in code, with a progress bar and a failure
 * view. start passes the optional title and the URL as extras. onCreate finds the container and
 * status views, and initViews builds the WebView, wires its clients and loads the page. Page
 * events toggle the three views, the back key walks the page history first, and onDestroy
 * dismantles the WebView.
 */
package com.ax.main.component;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.generated.IdResources;
import app.common.res.LayoutResources;

import com.ax.bu.components.activities.ActivityHelper;
import com.ax.main.component.web.BackClickListener;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;

public class WebViewActivity extends BaseActivity {

    private WebView webView;
    private FrameLayout container;

    private TextView loadFailView;
    private ProgressBar progressBar;

    /**
     * Downloads are not handled inside the WebView: the URL goes to an ACTION_VIEW intent for
     * another app to open.
     */
    private DownloadListener downloadListener = new DownloadListener() {

        @Override
        public void onDownloadStart(String url, String contentDisposition, String mimetype, String userAgentName, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    };

    /**
     * Opens the page; the title, when given, stays fixed instead of following the page's title.
     */
    public static void start(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("webView_title", title);
        intent.putExtra("load_url", url);
        activity.startActivity(intent);
    }

    @Override
    public void setSupportActionBar(Toolbar toolbar) {

    }

    @Override
    public void initViews() {
        // web view
        webView = new WebView(this);

        // A tap on the failure view is passed to a BackClickListener that holds this WebView.
        final BackClickListener backClickListener = new BackClickListener(webView);
        loadFailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backClickListener.onBackClick(v);
            }
        });
        container.addView(webView);


        Intent intent = getIntent();

        String webViewTitle = intent.getStringExtra("webView_title");
        final String loadUrl = intent.getStringExtra("load_url");

        // A one-element array lets the anonymous client read the flag. It is true only when no
        // title extra was given; an empty string, for example, lets page titles through.
        final boolean[] setTitle = new boolean[1];
        if (!TextUtils.isEmpty(webViewTitle)) {
            this.setTitle(webViewTitle);
            setTitle[0] = false;
        } else {
            setTitle[0] = true;
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView webView, String webTitle) {
                super.onReceivedTitle(webView, webTitle);

                // A fixed title from the intent is never overwritten by the page's own title.
                if (setTitle[0]) {
                    WebViewActivity.this.setTitle(webTitle);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                progressBar.setVisibility(View.GONE);
                progressBar.setProgress(100);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                // Runs for every new load, so a retry after an error hides the failure view and
                // brings back the WebView hidden in onReceivedError.
                loadFailView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);
                if (WebViewActivity.this.webView.getVisibility() != View.VISIBLE) {
                    WebViewActivity.this.webView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                // Only the failure view stays visible; the next onPageStarted reverses this.
                loadFailView.setVisibility(View.VISIBLE);
                WebViewActivity.this.webView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }

        });

        // JavaScript and DOM storage are on for every page this screen loads.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.setDownloadListener(downloadListener);

        webView.loadUrl(loadUrl);
    }

    @Override
    public void onBackPressed() {
        // When webView is null or the check fails, only this screen closes.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutResources.activity_web_view);

        // initViews uses all three fields, so they must be found before it runs.
        container = (FrameLayout) findViewById(IdResources.container);
        loadFailView = (TextView) findViewById(IdResources.loadFail);
        progressBar = (ProgressBar) findViewById(IdResources.progressBar);
        ActivityHelper.setupStatusBar(this, 1, false);
        HashMap<String, String> map = new HashMap<>();
    }

    @Override
    protected void onDestroy() {
        // Teardown happens before super.onDestroy. Passing true to clearCache also drops
        // disk-cached files, so later openings start without cached pages.
        webView.stopLoading();
        webView.clearCache(true);
        webView.removeAllViews();
        webView.destroy();
        // 释放资源
        container.removeView(webView);
        super.onDestroy();
    }

}
