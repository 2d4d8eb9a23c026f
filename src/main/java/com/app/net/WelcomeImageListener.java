/*
 * Receives the welcome image downloaded for ConfigInfoCallback and, when a bitmap is present,
 * saves it to savePath on a new thread. Download errors are ignored. A response without a bitmap,
 * such as an immediate Volley delivery for an image not yet cached, does nothing.
 */
package com.app.net;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.base.util.Logger;

class WelcomeImageListener implements ImageListener {
	final ConfigInfoCallback owner;
	final String savePath;

	WelcomeImageListener(ConfigInfoCallback owner, String savePath) {
		this.owner = owner;
		this.savePath = savePath;
	}

	public void onErrorResponse(VolleyError error) {
	}

	public void onResponse(ImageContainer response, boolean isImmediate) {
		if (response != null) {
			Bitmap bitmap = response.getBitmap();
			if (Logger.debugEnabled) {
				Logger.debug("欢迎页图片下载：bitmap " + bitmap);
			}
			if (bitmap != null) {
				new Thread(new WelcomeImageSaveRunnable(this, bitmap)).start();
			}
		}
	}
}
