/*
 * Hides a GiftDialog's animRoot, shows its animContainer, and starts the frame animation set as
 * buttonFrame's background. After 1886 ms it runs animateFrameIn through
 * GiftAnimationDelayRunnable.
 */
package com.app.widget.dialog;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;

class GiftAnimationRunnable implements Runnable {

	final GiftDialog dialog;

	GiftAnimationRunnable(GiftDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.animRoot.setVisibility(View.GONE);
		dialog.animContainer.setVisibility(View.VISIBLE);
		// The cast requires buttonFrame's background to be an AnimationDrawable; any other
		// drawable throws ClassCastException.
		final AnimationDrawable animation = (AnimationDrawable) dialog.buttonFrame.getBackground();
		animation.start();
		Handler handler = new Handler();
		final Runnable next = new GiftAnimationDelayRunnable(this);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// A null window token means the container is no longer attached, so the delayed
				// step is dropped.
				if (dialog.animContainer.getWindowToken() != null) {
					next.run();
				}
			}
		}, 1886);
	}

}
