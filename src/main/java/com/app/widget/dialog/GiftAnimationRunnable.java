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
		final AnimationDrawable animation = (AnimationDrawable) dialog.buttonFrame.getBackground();
		animation.start();
		Handler handler = new Handler();
		handler.postDelayed(new GiftAnimationDelayRunnable(this), 1886);
	}

}
