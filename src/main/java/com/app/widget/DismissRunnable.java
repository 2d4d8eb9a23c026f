package com.app.widget;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.app.R;

/**
 * 问题和头像就绪后弹出打招呼弹窗(从上方滑入)
 */
class DismissRunnable implements Runnable {

	final PopupSayHelloView popupView;

	DismissRunnable(PopupSayHelloView popupView) {
		this.popupView = popupView;
	}

	@Override
	public void run() {
		if (View.VISIBLE != popupView.getVisibility()) {
			popupView.setVisibility(View.VISIBLE);
			popupView.startAnimation(AnimationUtils.loadAnimation(popupView.context,
					R.anim.in_from_up));
		}
	}
}
