/*
 * Opens the "msgUrl" extra in a WebView with JavaScript enabled and password and form saving
 * turned off, and clears the push notification. WebClient handles every navigation: links ending
 * in ".apk" go to UpdateNormalAppService as downloads, and all other links load in the same
 * WebView. A loading stub is shown when a page starts and hidden when it finishes.
 */
package cn.jb321.android.jbzs.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.service.MsgPushService;
import cn.jb321.android.jbzs.service.UpdateNormalAppService;

public class AppDetailsWebViewActivity extends BaseActivity {

	private WebView app_details_webview;
	private Intent getURLIntent;
	private String urlPath = "";
	private WebClient webClient;
	private ViewStub vStub = null;
	private boolean isInflate = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.app_details_webview);

		getURLIntent = getIntent();
		// A missing extra means no page loads and the loading stub is never shown.
		urlPath = getURLIntent.getStringExtra("msgUrl");
		app_details_webview = (WebView) findViewById(R.id.app_details_webview);
		webClient = new WebClient(getApplicationContext());
		vStub = (ViewStub) findViewById(R.id.stub_loading);

		WebSettings settings = app_details_webview.getSettings();
		settings.setSavePassword(false); // 不保存密码
		settings.setSaveFormData(false); // 不保存自动填充表单数据
		settings.setJavaScriptEnabled(true);
		app_details_webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY); // 设置滚动条的样式为滚动条外侧覆盖

		if (urlPath != null) {
			app_details_webview.loadUrl(urlPath);
		}

		app_details_webview.setWebViewClient(webClient);

		MsgPushService.clearPush(this);
		
	}

	class WebClient extends WebViewClient {

		Context mContext;

		public WebClient(Context mContext) {
			this.mContext = mContext;

		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false for an empty URL leaves the navigation to the WebView's default
			// handling.
			if (TextUtils.isEmpty(url)) {
				return false;
			}
			if (url.endsWith(".apk")) {
				Intent resultIntent = new Intent(
						AppDetailsWebViewActivity.this.getApplicationContext(),
						UpdateNormalAppService.class);
				resultIntent.setAction("jb321.update.application.sd");

				resultIntent.putExtra("newapp_url", url);
				// The name is the text after the last slash, e.g. ".../files/app.apk" gives
				// "app.apk"; with no slash, lastIndexOf returns -1 and the whole URL is used. It
				// serves as both title and file name.
				int indexpath = url.lastIndexOf("/");
				String urlname = url.substring(indexpath + 1);
				resultIntent.putExtra("title", urlname);
				resultIntent.putExtra("name", urlname);
				resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				AppDetailsWebViewActivity.this.startService(resultIntent);
			} else {
				// url处理逻辑
				view.loadUrl(url);
			}
			// Returning true for both branches means the WebView never navigates on its own; an
			// ".apk" link leaves the current page in place.
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			vStub.setVisibility(View.GONE);
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Pages can start many times; only the first start inflates the stub, and later starts
			// just make it visible.
			if (isInflate == true) {
				vStub.inflate();
				isInflate = false;
			} else {
				vStub.setVisibility(View.VISIBLE);
			}
			super.onPageStarted(view, url, favicon);
		}

	}
}
