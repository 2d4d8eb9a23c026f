/*
 * Reloads the page when refresh is clicked, after recording a "btnRefresh" analytics event.
 */
package com.app.ui.activity;

import android.view.View;

import com.base.ui.fragment.ClipConfirmListener;
import com.base.util.text.StringUtils;
import com.analytics.tracker.AnalyticsTracker;

final class WebViewActivity$2 implements ClipConfirmListener {
	final WebViewActivity activity;

	WebViewActivity$2(WebViewActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		AnalyticsTracker.onEvent(this.activity.mContext, "btnRefresh");
		if (this.activity.webview != null) {
			String url = this.activity.webview.getUrl();
			// The reload is skipped when there is no web view or no current URL.
			if (!StringUtils.isEmpty(url)) {
				this.activity.webview.loadUrl(url);
			}
		}

	}
}
