/*
 * Runnable that calls animateFrameIn on the GiftDialog held by its parent GiftAnimationRunnable.
 */
package com.app.widget.dialog;

class GiftAnimationDelayRunnable implements Runnable {

	final GiftAnimationRunnable parent;

	GiftAnimationDelayRunnable(GiftAnimationRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.dialog.animateFrameIn();
	}

}
