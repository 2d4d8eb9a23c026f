/*
 * Closes the activity's loading dialog when run as a task.
 */
package com.app.ui.activity;

final class WebViewActivity$6 implements Runnable {
	final WebViewActivity activity;

	WebViewActivity$6(WebViewActivity activity) {
		this.activity = activity;
	}

	public void run() {
		this.activity.dismissLoadingDialog();
	}
}
