/*
 * Animates the bottom margin of a GiftDialog's buttonFrame from integer animator values, and
 * dismisses the dialog once the margin reaches a target.
 */
package com.app.widget.dialog;

import android.widget.RelativeLayout.LayoutParams;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

class GiftMarginUpdateListener implements AnimatorUpdateListener {

	final GiftDialog dialog;
	final LayoutParams params;
	final int targetMargin;

	GiftMarginUpdateListener(GiftDialog dialog, LayoutParams params, int targetMargin) {
		this.dialog = dialog;
		this.params = params;
		this.targetMargin = targetMargin;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		int currentValue = (Integer) animation.getAnimatedValue();
		// The same params object is changed and set again on every frame, so the layout picks up
		// the new margin.
		params.bottomMargin = currentValue;
		dialog.buttonFrame.setLayoutParams(params);
		// dismiss runs on any frame at or past targetMargin while the dialog is still added to its
		// activity.
		if (currentValue >= targetMargin && dialog.isAdded()) {
			dialog.dismiss();
		}
	}

}
