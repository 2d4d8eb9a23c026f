package com.app.widget;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.app.R;

/**
 * 绑定好来访用户后弹出来访悬浮框(从上方滑入)
 */
class HideRunnable implements Runnable {

	final PopVisitView visitView;

	HideRunnable(PopVisitView visitView) {
		this.visitView = visitView;
	}

	@Override
	public void run() {
		visitView.isShowing = true;
		if (View.VISIBLE != visitView.getVisibility()) {
			visitView.setVisibility(View.VISIBLE);
			visitView.startAnimation(AnimationUtils.loadAnimation(visitView.context,
					R.anim.in_from_up));
		}
	}
}
