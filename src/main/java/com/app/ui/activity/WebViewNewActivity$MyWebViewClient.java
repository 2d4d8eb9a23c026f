/*
 * Controls page loading in the payment web view. It hands WeChat pay links to an external app,
 * shows a loading dialog while a page opens, reveals the web view and closes the dialog when the
 * page finishes or fails, and refuses pages with certificate errors.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.base.util.Logger;
import com.base.util.text.StringUtils;

class WebViewNewActivity$MyWebViewClient extends WebViewClient {
	final WebViewNewActivity activity;

	WebViewNewActivity$MyWebViewClient(WebViewNewActivity activity) {
		super();
		this.activity = activity;
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// This starts as true, so a handled WeChat pay link is never loaded in the web view, even
		// when its intent fails to start. Other URLs fall back to the default decision.
		boolean isOverRide = true;
		if (StringUtils.isEmpty(url)) {
			isOverRide = super.shouldOverrideUrlLoading(view, url);
		} else {
			// Any non-empty URL sets this flag, which makes onResume finish the activity when the
			// user returns, for example from the payment app.
			this.activity.loadUrlFlag = true;

			// WeChat pay links are handed over to the WeChat app
			if (url.startsWith("weixin://wap/pay")) {
				try {
					Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					// Clearing the component stops the parsed URI from naming a specific activity,
					// so the system resolves the intent by its action, data and browsable
					// category.
					intent.setComponent(null);
					this.activity.webViewNewActivity.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				isOverRide = super.shouldOverrideUrlLoading(view, url);
			}
		}

		return isOverRide;
	}

	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (Logger.debugEnabled) {
			Logger.error("onPageStarted打开页面提示框" + url);
		}

		// 0 equals View.VISIBLE, so the dialog shows unless an existing web view is hidden.
		if (this.activity.webview == null || this.activity.webview.getVisibility() == 0) {
			this.activity.showLoadingDialog("正在打开页面");
		}

	}

	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (this.activity.webview != null && this.activity.webview.getVisibility() != 0) {
			this.activity.webview.setVisibility(0);
		}

		this.activity.dismissLoadingDialog();
		if (Logger.debugEnabled) {
			Logger.error("onPageFinished取消提示框" + url);
		}

	}

	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		this.activity.dismissLoadingDialog();
		if (Logger.debugEnabled) {
			Logger.error("onReceivedError取消提示框" + this.activity.url);
		}

	}

	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// Pages whose certificate fails validation are not loaded
		handler.cancel();
	}
}
