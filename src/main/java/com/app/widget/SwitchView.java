package com.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.app.DrawableIds;

/**
 * 开关: 打开时粉色底、圆点在右, 关闭时灰色底、圆点在左。
 * 点击切换并通知 SwitchChangeListener; setSwitchStatus 只改显示, 不通知。
 */
public class SwitchView extends View implements View.OnClickListener {
	/** 图片没有固有尺寸时的默认大小(dp) */
	private static final int DEFAULT_WIDTH_DP = 51;
	private static final int DEFAULT_HEIGHT_DP = 31;

	private boolean isOpen;
	private SwitchChangeListener switchChangeListener;
	private Drawable openBackground;
	private Drawable closeBackground;
	private Drawable dot;

	public SwitchView(Context context) {
		super(context);
		init();
	}

	public SwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		openBackground = getResources().getDrawable(DrawableIds.switchbg_pink);
		closeBackground = getResources().getDrawable(DrawableIds.switchbg_gray);
		dot = getResources().getDrawable(DrawableIds.switchbg_dot);
		setOnClickListener(this);
	}

	public void setOnSwitchChangeListener(SwitchChangeListener listener) {
		this.switchChangeListener = listener;
	}

	public void setSwitchStatus(boolean isOpen) {
		if (this.isOpen != isOpen) {
			this.isOpen = isOpen;
			invalidate();
		}
	}

	public boolean getSwitchStatus() {
		return isOpen;
	}

	@Override
	public void onClick(View v) {
		isOpen = !isOpen;
		invalidate();
		if (switchChangeListener != null) {
			switchChangeListener.onSwitchChanged(isOpen);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		int width = closeBackground.getIntrinsicWidth();
		int height = closeBackground.getIntrinsicHeight();
		if (width <= 0 || height <= 0) {
			width = (int) (DEFAULT_WIDTH_DP * density + 0.5f);
			height = (int) (DEFAULT_HEIGHT_DP * density + 0.5f);
		}
		setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int left = getPaddingLeft();
		int top = getPaddingTop();
		int right = getWidth() - getPaddingRight();
		int bottom = getHeight() - getPaddingBottom();
		Drawable background = isOpen ? openBackground : closeBackground;
		background.setBounds(left, top, right, bottom);
		background.draw(canvas);
		// 圆点与开关等高, 打开时靠右, 关闭时靠左
		int dotSize = bottom - top;
		int dotLeft = isOpen ? right - dotSize : left;
		dot.setBounds(dotLeft, top, dotLeft + dotSize, bottom);
		dot.draw(canvas);
	}
}
