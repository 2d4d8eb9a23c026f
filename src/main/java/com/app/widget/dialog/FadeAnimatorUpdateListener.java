/*
 * Applies each animated float to both the X and Y scale of the parent's view, so the view grows or
 * shrinks from its top-left corner.
 */
package com.app.widget.dialog;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;
import com.nineoldandroids.view.ViewHelper;

class FadeAnimatorUpdateListener implements AnimatorUpdateListener {

	final ShowViewAnimationListener parent;

	FadeAnimatorUpdateListener(ShowViewAnimationListener parent) {
		this.parent = parent;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		Float scaleFloat = (Float) animation.getAnimatedValue();
		// Only the parent's guardView is null-checked. The view that gets scaled is the parent's
		// view field, and its pivots are reset to 0,0 on every frame.
		if (parent.guardView != null) {
			ViewHelper.setPivotX(parent.view, 0.0F);
			ViewHelper.setPivotY(parent.view, 0.0F);
			ViewHelper.setScaleX(parent.view, scaleFloat);
			ViewHelper.setScaleY(parent.view, scaleFloat);
		}
	}

}
