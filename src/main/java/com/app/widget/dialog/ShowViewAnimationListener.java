/*
 * When a view animation ends, makes the target view visible and runs a 500 ms value animation from
 * 0 to 1. FadeAnimatorUpdateListener applies each value as the view's scale.
 */
package com.app.widget.dialog;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import com.nineoldandroids.animation.ValueAnimator;

class ShowViewAnimationListener implements AnimationListener {

	final CustomDialog dialog;
	final View view;
	/**
	 * Only FadeAnimatorUpdateListener reads this. When it is null, every scale frame is skipped
	 * and the view keeps its current scale.
	 */
	final View guardView;

	ShowViewAnimationListener(CustomDialog dialog, View view, View guardView) {
		this.dialog = dialog;
		this.view = view;
		this.guardView = guardView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.setVisibility(View.VISIBLE);
		ValueAnimator va = ValueAnimator.ofFloat(new float[] { 0f, 1.0f });
		va.addUpdateListener(new FadeAnimatorUpdateListener(this));
		va.setDuration(500L);
		va.start();
	}

}
