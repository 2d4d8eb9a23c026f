package com.app.net;

import android.graphics.Bitmap;

import com.a.a.ac;
import com.a.a.a.y;
import com.a.a.a.z;
import com.base.util.Logger;

class WelcomeImageListener implements z {
	final ConfigInfoCallback owner;
	final String savePath;

	WelcomeImageListener(ConfigInfoCallback owner, String savePath) {
		this.owner = owner;
		this.savePath = savePath;
	}

	public void onErrorResponse(ac error) {
	}

	public void onResponse(y response, boolean isImmediate) {
		if (response != null) {
			Bitmap bitmap = response.a();
			if (Logger.debugEnabled) {
				Logger.debug("欢迎页图片下载：bitmap " + bitmap);
			}
			if (bitmap != null) {
				new Thread(new WelcomeImageSaveRunnable(this, bitmap)).start();
			}
		}
	}
}
