/*
 * An ImageView that replaces a bitmap drawable with a copy masked to a rounded rectangle or an
 * oval. onDraw compares the drawable's bitmap with the last masked result. When they differ, it
 * builds a masked copy and installs it with setImageDrawable. On the next draw the bitmaps match
 * and the normal ImageView drawing runs. A shape set later applies only to the next new bitmap.
 */
package com.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 自定义ImageView，实现圆角矩形和椭圆的绘制
 * 
 * 使用PaintFlagsDrawFilter和Paint的setAntiAlias方法，保证缩放圆角矩形和圆的时候不会有边框
 * 
 */
public class MaleAskShapeImageView extends ImageView {
	/**
	 * The last masked bitmap produced; onDraw uses it to tell its own output from a newly set
	 * image.
	 */
	private Bitmap shapeBitmap = null;

	private int viewWidth, viewHeight;

	private BitmapDrawable sourceDrawable = null;
	
	/**
	 * 1为圆角，2为圆形
	 */
	private int shape = 1;
	
	/**
	 * 圆角的X轴半径
	 */
	private int radiusX = 10;
	
	/**
	 * 圆角的Y轴半径
	 */
	private int radiusY = 10;

	/** 绘制形状后裁剪位图时用上的 */
	private PorterDuffXfermode xfermode = new PorterDuffXfermode(
			PorterDuff.Mode.SRC_IN);

	/**
	 * Adds anti-aliasing and bitmap filtering to the canvas, so scaled edges stay smooth.
	 */
	private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,
			Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	public MaleAskShapeImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public MaleAskShapeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MaleAskShapeImageView(Context context) {
		super(context);
	}
	
	public int getShape() {
		return shape;
	}

	public void setShape(int shape) {
		this.shape = shape;
	}

	/**
	 * 获取圆角的X轴半径,只有当形状为圆角矩形才有效
	 */
	public int getRadiusX(){
		// Any shape other than 1 reports 0.
		return (shape==1) ? radiusX : 0;
	}
	
	/**
	 * 获取圆角的Y轴半径,只有当形状为圆角矩形才有效
	 */
	public int getRadiusY(){
		return (shape==1) ? radiusY : 0;
	}
	

	/**
	 * 按形状裁剪位图
	 * 
	 * @param shape
	 *            1为圆角矩形,2为椭圆
	 */
	private Bitmap createShapedBitmap(int ivW, int ivH, Bitmap src, int shape) {
		// The mask is built at the bitmap's own size, not the view's size.
		int bmpW = src.getWidth();
		int bmpH = src.getHeight();

		Bitmap bitmap = Bitmap.createBitmap(bmpW, bmpH, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.parseColor("#ffffffff"));
		// The radii are in view pixels, and these scales turn them into bitmap pixels: a
		// 200-pixel-wide bitmap in a 100-pixel-wide view gives a scale of 2, so radius 10 becomes
		// 20 and looks like 10 on screen.
		float scaleW = (bmpW * 1.f) / (ivW * 1.f);
		float scaleH = (bmpH * 1.f) / (ivH * 1.f);
		canvas.setDrawFilter(drawFilter);
		switch (shape) {
		case 1:
			RectF rectF = new RectF(0, 0, bmpW, bmpH);
			canvas.drawRoundRect(rectF, scaleW * radiusX, scaleH * radiusY,
					paint);
			break;
		case 2:
			rectF = new RectF(0, 0, bmpW, bmpH);
			canvas.drawOval(rectF, paint);
			break;
		// Any other shape value draws no mask, so the SRC_IN step below keeps no source pixels.
		default:
			break;
		}
		// SRC_IN keeps the source only where the white mask was drawn, with the source stretched
		// to the same bounds.
		paint.setXfermode(xfermode);
		RectF rectF = new RectF(0, 0, bmpW, bmpH);
		canvas.drawBitmap(src, null, rectF, paint);
		paint.setXfermode(null);

		return bitmap;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (getDrawable() instanceof BitmapDrawable) {
			if (getDrawable() != null) {
				sourceDrawable = (BitmapDrawable) getDrawable();
				// After the swap the drawable holds shapeBitmap, so this branch draws normally; a
				// newly set image has a different bitmap and is masked again.
				if (sourceDrawable.getBitmap().equals(shapeBitmap)) {
					super.onDraw(canvas);
				} else {
					viewWidth = getWidth();
					viewHeight = getHeight();
					shapeBitmap = createShapedBitmap(viewWidth, viewHeight,
							sourceDrawable.getBitmap(), shape);
					BitmapDrawable drawable = new BitmapDrawable(shapeBitmap);
					// Nothing is drawn in this pass; setImageDrawable triggers a redraw, which
					// takes the branch above.
					setImageDrawable(drawable);
				}
			} else {
				super.onDraw(canvas);
			}
		} else {
			super.onDraw(canvas);
		}
	}
	
	
}
