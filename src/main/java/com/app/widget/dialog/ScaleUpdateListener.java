/*
 * Feeds each animated float into the vertical translation of one view, so a CustomDialog can slide
 * it up or down.
 */
package com.app.widget.dialog;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;
import com.nineoldandroids.view.ViewHelper;

class ScaleUpdateListener implements AnimatorUpdateListener {

	final CustomDialog dialog;
	final View view;

	ScaleUpdateListener(CustomDialog dialog, View view) {
		this.dialog = dialog;
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		Float scaleFloat = (Float) animation.getAnimatedValue();
		// A null view is skipped, and the animator keeps running with nothing to move.
		if (view != null) {
			ViewHelper.setTranslationY(view, scaleFloat);
		}
	}

}
