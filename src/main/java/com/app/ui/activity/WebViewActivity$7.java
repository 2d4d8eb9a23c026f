/*
 * Dismisses a notification dialog however the user leaves it. A click on any item, at any
 * position, and a cancel both close the dialog captured at construction, not the one passed to the
 * callback.
 */
package com.app.ui.activity;

import android.view.View;

import com.base.model.NotificationInfo;
import com.base.widget.NotificationDialog;
import com.base.widget.NotificationListener;

final class WebViewActivity$7 implements NotificationListener {
	final WebViewActivity activity;
	final NotificationDialog newFragment;

	WebViewActivity$7(WebViewActivity activity, NotificationDialog newFragment) {
		this.activity = activity;
		this.newFragment = newFragment;
	}

	public void OnClick(NotificationDialog dialog, NotificationInfo info, View view, int position) {
		this.newFragment.dismissDialog();
	}

	public void onCancel(NotificationDialog dialog) {
		this.newFragment.dismissDialog();
	}
}
