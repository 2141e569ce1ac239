/*
 * Shows a web page in a WebView. onCreate inflates the layout and stores the binding, and
 * initViews, which reads that binding, sets the title, configures the WebView and loads the page.
 * onDestroy tears the WebView down.
 */
package cn.jb321.android.jbzs.main.report.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.binding.AbstractWebViewBinding;
import cn.jb321.android.jbzs.component.BaseRxActivity;

public class ReportRecordActivity extends BaseRxActivity {
	
	/**
	 * Opens this screen with the same slide-in and slide-out animations, applied right after
	 * startActivity.
	 */
	public static void start (Activity activity) {
		Intent intent = new Intent (activity, ReportRecordActivity.class);
		activity.startActivity (intent);
		activity.overridePendingTransition (R.anim.slide_right_in, R.anim.slide_left_out);
	}
	
	@Override
	public void initViews () {
		super.initViews ();
		setTitle (R.string.str_report_record);
		
		WebSettings ws = binding.webView.getSettings ();
		// Wide viewport with overview mode lets the page lay out at its declared width and open
		// zoomed out to fit the screen.
		ws.setUseWideViewPort (true);
		ws.setLoadWithOverviewMode (true);
		ws.setDomStorageEnabled (true);
		ws.setJavaScriptCanOpenWindowsAutomatically (true);
		ws.setJavaScriptEnabled (true);
		
		binding.webView.setWebChromeClient (new WebChromeClient ());
		// With a plain WebViewClient set, followed links load inside this WebView instead of being
		// handed to another app.
		binding.webView.setWebViewClient (new WebViewClient ());
		binding.webView.loadUrl ("https://m.12321.cn/search");
	}
	
	private AbstractWebViewBinding binding;
	
	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		setContentBinding (binding = (AbstractWebViewBinding) inflate (R.layout.activity_report_record));
	}
	
	@Override
	protected void onDestroy () {
		super.onDestroy ();
		clearWebView ();
	}
	
	/**
	 * Removes any child views, then destroys the WebView so it stops loading and releases its
	 * resources; it must not be used afterwards.
	 */
	private void clearWebView () {
		WebView webView = binding.webView;
		if (webView != null) {
			webView.removeAllViews ();
			binding.webView.destroy ();
		}
	}
}
