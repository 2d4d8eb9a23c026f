/*
 * Shows the page given by the "url" intent extra in a WebView with JavaScript, DOM storage,
 * database and app caching turned on. Its two web clients share state with it through
 * package-private fields: loadUrlFlag is set when a link is followed and makes onResume close the
 * activity, and isSetTitle lets the title be set only once. The page is loaded only after both
 * clients are attached, so the first load already reports to them.
 */
package com.app.ui.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.app.R;
import com.app.ViewIds;
import com.app.LayoutIds;
import com.app.StringResourceIds;
import com.base.ui.BaseActivity;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.text.StringUtils;

public class WebViewNewActivity extends BaseActivity {

	String url;
	WebViewNewActivity webViewNewActivity;

	protected WebView webview;

	private ActionBarFragment actionBarFragment;

	private String mTitle = null;

	private String fromTag = null;

	boolean loadUrlFlag = false;

	boolean isSetTitle = false;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.web_view_new_layout);
		actionBarFragment = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(ViewIds.action_bar_fragment);

		// The title extra is kept as the fallback for updateTitle when no title is passed in.
		mTitle = this.getIntent().getStringExtra("title");

		loadUrlFlag = false;
		webViewNewActivity = this;
		url = this.getIntent().getStringExtra("url");

		webview = (WebView) findViewById(ViewIds.webview_new);
		webview.setWebChromeClient(new WebViewNewActivity$MyWebChromeClient(this));
		webview.setWebViewClient(new WebViewNewActivity$MyWebViewClient(this));

		WebSettings webSettings = webview.getSettings();
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setSupportZoom(true);
		webSettings.setAllowFileAccess(true);

		// Cached content is used whenever it is available, even if expired; the network is used
		// only otherwise.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

		webSettings.setAppCacheEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);

		webview.loadUrl(url);
	}

	/**
	 * Uses the first non-empty value among the given title, the intent's title and the app name.
	 * It does nothing when the action bar fragment was not found.
	 */
	final void updateTitle(String param) {
		if (actionBarFragment != null) {
			if (!StringUtils.isEmpty(param)) {
				actionBarFragment.setTitle(param);
			} else if (!StringUtils.isEmpty(mTitle)) {
				actionBarFragment.setTitle(mTitle);
			} else {
				actionBarFragment.setTitle(StringResourceIds.app_name);
			}
		}

	}

	private void dispearAnimationSet() {
		if (("pushWapUrl".equals(fromTag)) && Build.VERSION.SDK_INT > 4) {
			overridePendingTransition(0, R.anim.out_to_right);
		}
	}

	@Override
	public void onBackPressed() {

		// Back moves through the web view's history first, and only closes the activity when there
		// is no earlier page.
		if (webview != null && webview.canGoBack()) {
			webview.goBack();
		} else {
			finish();
			dispearAnimationSet();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is reset in onCreate and set by the web view client when a link is followed, so
		// returning to this screen after that closes it.
		if (loadUrlFlag) {
			finish();
		}
	}

}
