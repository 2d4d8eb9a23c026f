package com.base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 图片或背景的Bitmap已被回收时不绘制 (避免 "trying to use a recycled bitmap" 崩溃) 的ImageView,
 * 用于显示大图/背景图 (欢迎页、个人空间头图).
 */
public class CannotRecycledImageView extends ImageView {

	public CannotRecycledImageView(Context context) {
		super(context);
	}

	public CannotRecycledImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CannotRecycledImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private static boolean isRecycled(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			return bitmap != null && bitmap.isRecycled();
		}
		return false;
	}

	@Override
	public void draw(Canvas canvas) {
		if (isRecycled(getBackground())) {
			setBackgroundDrawable(null);
		}
		if (isRecycled(getDrawable())) {
			setImageDrawable(null);
		}
		try {
			super.draw(canvas);
		} catch (RuntimeException e) {
			// 绘制过程中Bitmap被回收
			e.printStackTrace();
		}
	}
}
