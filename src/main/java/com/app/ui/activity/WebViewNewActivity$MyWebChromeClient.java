/*
 * Sets the action bar title once, on the first page title received. The received title is only
 * logged, and the fixed payment title is shown instead.
 */
package com.app.ui.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.base.util.Logger;

class WebViewNewActivity$MyWebChromeClient extends WebChromeClient {
	final WebViewNewActivity activity;

	WebViewNewActivity$MyWebChromeClient(WebViewNewActivity activity) {
		super();
		this.activity = activity;
	}

	public void onProgressChanged(WebView view, int newProgress) {
	}

	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		if (!this.activity.isSetTitle) {
			String tag = "WebViewNewActivity 标题：";
			if (Logger.debugEnabled) {
				Logger.debug(tag + title);
			}

			this.activity.updateTitle("微信支付");
			// The flag stops later page titles from resetting the action bar title.
			this.activity.isSetTitle = true;
		}

	}
}
