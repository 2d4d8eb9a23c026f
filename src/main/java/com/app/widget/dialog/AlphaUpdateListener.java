/*
 * Feeds each float from a value animator into the horizontal translation of one view, so a
 * CustomDialog can slide that view sideways.
 */
package com.app.widget.dialog;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;
import com.nineoldandroids.view.ViewHelper;

class AlphaUpdateListener implements AnimatorUpdateListener {

	final CustomDialog dialog;
	final View view;

	AlphaUpdateListener(CustomDialog dialog, View view) {
		this.dialog = dialog;
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		Float alphaFloat = (Float) animation.getAnimatedValue();
		// A null view is skipped, and the animator keeps running with nothing to move.
		if (view != null) {
			ViewHelper.setTranslationX(view, alphaFloat);
		}
	}

}
