/*
 * Reacts only to the end of an animator. When it finishes, the owning CustomDialog is switched to
 * type 5, while start, cancel and repeat do nothing.
 */
package com.app.widget.dialog;

class AnimatorEndListener implements com.nineoldandroids.animation.Animator.AnimatorListener {

	final CustomDialog dialog;

	AnimatorEndListener(CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
	}

	@Override
	public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
	}

	@Override
	public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
	}

	@Override
	public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
		dialog.setType(5);
	}

}
