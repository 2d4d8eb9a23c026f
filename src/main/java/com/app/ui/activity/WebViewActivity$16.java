/*
 * Loads a JavaScript snippet or URL into the activity's web view, logging any exception the load
 * raises instead of letting it propagate.
 */
package com.app.ui.activity;

import com.base.util.Logger;

final class WebViewActivity$16 implements Runnable {
	final WebViewActivity activity;
	final String js;

	WebViewActivity$16(WebViewActivity activity, String js) {
		this.activity = activity;
		this.js = js;
	}

	public void run() {
		try {
			this.activity.webview.loadUrl(this.js);
		} catch (Exception e) {
			Logger.logException(e);
		}

	}
}
