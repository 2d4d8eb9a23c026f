package com.base.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放、拖动的图片, 图片始终盖满裁剪框; {@link #getClipBitmap()} 取出框内的图片.
 */
public class ClipZoomImageView extends ImageView {

	private static final float MAX_SCALE_TIMES = 4f;

	private int clipImageWid;

	private int clipImageHgt;

	private ClipImageBorderView borderView;

	private final Matrix matrix = new Matrix();

	private final float[] values = new float[9];

	private float minScale = 1f;

	private boolean initialized = false;

	private float lastX;

	private float lastY;

	private int lastPointerCount;

	private final ScaleGestureDetector scaleDetector;

	private final GestureDetector gestureDetector;

	public ClipZoomImageView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// 双击在最小缩放与2倍之间切换
				float scale = getScale();
				float target = scale < minScale * 2 ? minScale * 2 : minScale;
				zoom(target / scale, e.getX(), e.getY());
				return true;
			}
		});
	}

	public void setClipImageWid(int clipImageWid) {
		this.clipImageWid = clipImageWid;
		initialized = false;
		requestLayout();
	}

	public void setClipImageHgt(int clipImageHgt) {
		this.clipImageHgt = clipImageHgt;
		initialized = false;
		requestLayout();
	}

	public void setBorderView(ClipImageBorderView borderView) {
		this.borderView = borderView;
		initialized = false;
		requestLayout();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		initialized = false;
		requestLayout();
	}

	private Rect frameRect() {
		Rect frame = borderView != null ? borderView.getFrameRect() : new Rect();
		if (frame.isEmpty()) {
			frame.set(0, 0, getWidth(), getHeight());
		}
		return frame;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			initialized = false;
		}
		initMatrix();
	}

	// 初始: 图片刚好盖满裁剪框并居中
	private void initMatrix() {
		Drawable d = getDrawable();
		if (initialized || d == null || getWidth() <= 0 || getHeight() <= 0) {
			return;
		}
		int dw = d.getIntrinsicWidth();
		int dh = d.getIntrinsicHeight();
		if (dw <= 0 || dh <= 0) {
			return;
		}
		Rect frame = frameRect();
		minScale = Math.max((float) frame.width() / dw, (float) frame.height() / dh);
		matrix.reset();
		matrix.postScale(minScale, minScale);
		matrix.postTranslate(frame.centerX() - dw * minScale / 2f, frame.centerY() - dh * minScale / 2f);
		setImageMatrix(matrix);
		initialized = true;
	}

	private float getScale() {
		matrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	private RectF getImageRect() {
		RectF rect = new RectF();
		Drawable d = getDrawable();
		if (d != null) {
			rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			matrix.mapRect(rect);
		}
		return rect;
	}

	private void zoom(float factor, float focusX, float focusY) {
		if (getDrawable() == null) {
			return;
		}
		float scale = getScale();
		float target = scale * factor;
		if (target < minScale) {
			factor = minScale / scale;
		} else if (target > minScale * MAX_SCALE_TIMES) {
			factor = minScale * MAX_SCALE_TIMES / scale;
		}
		matrix.postScale(factor, factor, focusX, focusY);
		keepFrameCovered();
		setImageMatrix(matrix);
	}

	// 移动图片, 使其不露出裁剪框
	private void keepFrameCovered() {
		RectF rect = getImageRect();
		Rect frame = frameRect();
		float dx = 0;
		float dy = 0;
		if (rect.left > frame.left) {
			dx = frame.left - rect.left;
		} else if (rect.right < frame.right) {
			dx = frame.right - rect.right;
		}
		if (rect.top > frame.top) {
			dy = frame.top - rect.top;
		} else if (rect.bottom < frame.bottom) {
			dy = frame.bottom - rect.bottom;
		}
		matrix.postTranslate(dx, dy);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getDrawable() == null) {
			return super.onTouchEvent(event);
		}
		gestureDetector.onTouchEvent(event);
		scaleDetector.onTouchEvent(event);

		// 多指时取各手指的中心点
		float x = 0;
		float y = 0;
		int pointerCount = event.getPointerCount();
		for (int i = 0; i < pointerCount; i++) {
			x += event.getX(i);
			y += event.getY(i);
		}
		x /= pointerCount;
		y /= pointerCount;
		if (pointerCount != lastPointerCount) {
			lastX = x;
			lastY = y;
		}
		lastPointerCount = pointerCount;

		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			matrix.postTranslate(x - lastX, y - lastY);
			keepFrameCovered();
			setImageMatrix(matrix);
			lastX = x;
			lastY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastPointerCount = 0;
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * 裁剪框内的图片; 给了输出宽高时缩放到该尺寸.
	 */
	public Bitmap getClipBitmap() {
		if (getWidth() <= 0 || getHeight() <= 0) {
			return null;
		}
		Rect frame = frameRect();
		Bitmap bitmap = Bitmap.createBitmap(frame.width(), frame.height(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.translate(-frame.left, -frame.top);
		draw(canvas);
		if (clipImageWid > 0 && clipImageHgt > 0
				&& (clipImageWid != bitmap.getWidth() || clipImageHgt != bitmap.getHeight())) {
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, clipImageWid, clipImageHgt, true);
			if (scaled != bitmap) {
				bitmap.recycle();
			}
			return scaled;
		}
		return bitmap;
	}
}
