package com.app.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.app.DrawableIds;

/**
 * 打招呼弹窗中对方头像的加载回调
 */
class ImageLoadCallback implements ImageLoader.ImageListener {

	final PopupSayHelloView popupView;
	final ImageView imageView;

	ImageLoadCallback(PopupSayHelloView popupView, ImageView imageView) {
		this.popupView = popupView;
		this.imageView = imageView;
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		Bitmap bitmap = response != null ? response.getBitmap() : null;
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		imageView.setImageResource(DrawableIds.user_icon_default);
	}
}
