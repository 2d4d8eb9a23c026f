/*
 * Writes the downloaded welcome bitmap to the listener's savePath and then recycles it. Any
 * exception is swallowed, and if the save throws, the recycle is skipped.
 */
package com.app.net;

import android.graphics.Bitmap;

import com.base.util.image.BitmapUtil;

class WelcomeImageSaveRunnable implements Runnable {
	final WelcomeImageListener listener;
	final Bitmap bitmap;

	WelcomeImageSaveRunnable(WelcomeImageListener listener, Bitmap bitmap) {
		this.listener = listener;
		this.bitmap = bitmap;
	}

	public void run() {
		try {
			BitmapUtil.saveBitmap(bitmap, listener.savePath);
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		} catch (Exception e) {
		}
	}
}
