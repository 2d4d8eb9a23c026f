package com.base.util.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

/**
 * 裁剪框: 屏幕中间按输出宽高比例画出的框, 框外半透明遮罩.
 */
public class ClipImageBorderView extends View {

	private int clipImageWid;

	private int clipImageHgt;

	/** 框与控件左右边缘的距离 */
	private final int horizontalPadding;

	private final int borderWidth;

	private final Paint paint = new Paint();

	private final Rect frame = new Rect();

	public ClipImageBorderView(Context context) {
		super(context);
		horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
		borderWidth = Math.max(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
		paint.setAntiAlias(true);
	}

	public void setClipImageWid(int clipImageWid) {
		this.clipImageWid = clipImageWid;
		invalidate();
	}

	public void setClipImageHgt(int clipImageHgt) {
		this.clipImageHgt = clipImageHgt;
		invalidate();
	}

	public int getClipImageWid() {
		return clipImageWid;
	}

	public int getClipImageHgt() {
		return clipImageHgt;
	}

	/**
	 * 裁剪框在控件中的位置 (控件尚未布局时为空矩形).
	 */
	public Rect getFrameRect() {
		int width = getWidth();
		int height = getHeight();
		if (width <= 0 || height <= 0) {
			frame.setEmpty();
			return new Rect(frame);
		}
		int maxWidth = Math.max(1, width - 2 * horizontalPadding);
		int maxHeight = Math.max(1, height - 2 * horizontalPadding);
		float ratio = (clipImageWid > 0 && clipImageHgt > 0) ? (float) clipImageHgt / clipImageWid : 1f;
		int frameWidth = maxWidth;
		int frameHeight = Math.round(frameWidth * ratio);
		if (frameHeight > maxHeight) {
			frameHeight = maxHeight;
			frameWidth = Math.round(frameHeight / ratio);
		}
		int left = (width - frameWidth) / 2;
		int top = (height - frameHeight) / 2;
		frame.set(left, top, left + frameWidth, top + frameHeight);
		return new Rect(frame);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect r = getFrameRect();
		if (r.isEmpty()) {
			return;
		}
		int width = getWidth();
		int height = getHeight();
		// 框外遮罩
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.parseColor("#aa000000"));
		canvas.drawRect(0, 0, width, r.top, paint);
		canvas.drawRect(0, r.bottom, width, height, paint);
		canvas.drawRect(0, r.top, r.left, r.bottom, paint);
		canvas.drawRect(r.right, r.top, width, r.bottom, paint);
		// 边框
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(borderWidth);
		paint.setColor(Color.WHITE);
		canvas.drawRect(r, paint);
	}
}
