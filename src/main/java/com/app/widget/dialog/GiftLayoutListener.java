/*
 * One-shot global layout listener that stretches a GiftDialog's animRoot, animContainer and
 * flakeRoot to the full display width and height in pixels.
 */
package com.app.widget.dialog;

import android.util.DisplayMetrics;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;

class GiftLayoutListener implements OnGlobalLayoutListener {

	final GiftDialog dialog;

	GiftLayoutListener(GiftDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onGlobalLayout() {
		LayoutParams rootParams = dialog.animRoot.getLayoutParams();
		LayoutParams containerParams = dialog.animContainer.getLayoutParams();
		LayoutParams frameParams = dialog.flakeRoot.getLayoutParams();
		// The sizes come from the resources' DisplayMetrics, which give the screen size rather
		// than the dialog window's measured size.
		DisplayMetrics dm = dialog.getResources().getDisplayMetrics();
		final int width = dm.widthPixels;
		final int height = dm.heightPixels;
		rootParams.width = width;
		rootParams.height = height;
		containerParams.width = width;
		containerParams.height = height;
		frameParams.width = width;
		frameParams.height = height;
		dialog.animRoot.setLayoutParams(rootParams);
		dialog.animContainer.setLayoutParams(containerParams);
		dialog.flakeRoot.setLayoutParams(frameParams);
		// The listener removes itself after the first layout pass. Without this, every later
		// layout would set the sizes again.
		dialog.animRoot.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}

}
