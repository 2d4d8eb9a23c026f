/*
 * Closes the activity when the action bar control is clicked, then applies the activity's exit
 * animation.
 */
package com.app.ui.activity;

import android.view.View;

import com.base.ui.fragment.ActionBarClickListener;

final class WebViewActivity$3 implements ActionBarClickListener {
	final WebViewActivity activity;

	WebViewActivity$3(WebViewActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.finish();
		this.activity.dispearAnimationSet();
	}
}
