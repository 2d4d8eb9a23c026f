package com.base.util.image;

import android.graphics.Bitmap;
import android.view.View;

/**
 * {@link ImageOptions} 的图片加载回调: 图片已设到View上 / 加载失败. 默认不做事, 按需覆写.
 */
public class OnImageLoadCallbackAdapter {

	/** 图片已设到view上 */
	public void onImageLoaded(View view, Bitmap bitmap) {
	}

	/** 加载失败 (已显示失败图) */
	public void onImageFailed(View view) {
	}
}
