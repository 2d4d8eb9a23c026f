package com.app.widget.pickerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

/**
 * 滚轮式数值选择器(NumberPicker的简化版): 竖直排列显示若干行, 中间一行为选中值,
 * 可上下拖动、快速滑动或用scroll(boolean)逐个切换. 值的范围为[minValue, maxValue],
 * 设置了displayedValues时显示对应文字. 值的个数多于可见行数时首尾相接循环滚动.
 */
public class PickerView extends View {

	/** 可见的行数(奇数, 中间一行为选中值) */
	private static final int VISIBLE_ROWS = 3;
	/** 逐个切换的动画时长 */
	private static final int CHANGE_DURATION = 300;
	/** 回弹对齐的动画时长 */
	private static final int SNAP_DURATION = 200;

	private int minValue = 0;
	private int maxValue = 0;
	private int value = 0;
	private String[] displayedValues;
	private boolean editTextInput = true;
	private boolean wrapSelectorWheel = true;

	private PickerValueListener onValueChangedListener;

	private final Paint textPaint;
	private final Paint selectedPaint;
	private final Paint dividerPaint;

	/** 每行的高度(px) */
	private int rowHeight;
	/** 当前的滚动偏移(px): 正值表示内容向上移动(朝着更大的值) */
	private float offset = 0;
	private float lastY;
	private final Scroller scroller;
	private int lastScrollerY;
	private android.view.VelocityTracker velocityTracker;
	private final int minFlingVelocity;
	private final int maxFlingVelocity;
	private final int touchSlop;
	private boolean dragging = false;
	private float downY;

	public PickerView(Context context) {
		this(context, null);
	}

	public PickerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PickerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float density = getResources().getDisplayMetrics().density;
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setColor(Color.parseColor("#999999"));
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
				getResources().getDisplayMetrics()));
		selectedPaint = new Paint(textPaint);
		selectedPaint.setColor(Color.parseColor("#333333"));
		selectedPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
				getResources().getDisplayMetrics()));
		dividerPaint = new Paint();
		dividerPaint.setColor(Color.parseColor("#dcdcdc"));
		dividerPaint.setStrokeWidth(Math.max(1, density));
		rowHeight = (int) (40 * density);
		scroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity() / 8;
		touchSlop = configuration.getScaledTouchSlop();
		setClickable(true);
	}

	public void setOnValueChangedListener(PickerValueListener listener) {
		this.onValueChangedListener = listener;
	}

	public int getMinValue() {
		return minValue;
	}

	public void setMinValue(int minValue) {
		this.minValue = minValue;
		if (maxValue < minValue) {
			maxValue = minValue;
		}
		if (value < minValue) {
			value = minValue;
		}
		updateWrap();
		invalidate();
	}

	public int getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
		if (minValue > maxValue) {
			minValue = maxValue;
		}
		if (value > maxValue) {
			value = maxValue;
		}
		updateWrap();
		invalidate();
	}

	public int getValue() {
		return value;
	}

	/** 直接设为value(超出范围时取边界值), 不回调监听 */
	public void setValue(int value) {
		scroller.forceFinished(true);
		offset = 0;
		this.value = Math.max(minValue, Math.min(maxValue, value));
		invalidate();
	}

	public String[] getDisplayedValues() {
		return displayedValues;
	}

	public void setDisplayedValues(String[] displayedValues) {
		this.displayedValues = displayedValues;
		invalidate();
	}

	/** 是否允许点中间一行直接输入(本控件只做滚动选择, 记下设置) */
	public void setEditTextInput(boolean editTextInput) {
		this.editTextInput = editTextInput;
	}

	public boolean isEditTextInput() {
		return editTextInput;
	}

	public void setWrapSelectorWheel(boolean wrapSelectorWheel) {
		this.wrapSelectorWheel = wrapSelectorWheel;
		updateWrap();
	}

	private boolean wraps() {
		return wrapSelectorWheel && (maxValue - minValue + 1) > VISIBLE_ROWS;
	}

	private void updateWrap() {
		if (!wraps()) {
			clampOffset();
		}
	}

	/**
	 * 动画切换到下一个(increment为true)或上一个值
	 */
	public void scroll(boolean increment) {
		if (!wraps() && (increment ? value >= maxValue : value <= minValue)) {
			return;
		}
		scroller.forceFinished(true);
		settle();
		lastScrollerY = 0;
		scroller.startScroll(0, 0, 0, increment ? rowHeight : -rowHeight, CHANGE_DURATION);
		invalidate();
	}

	private String labelOf(int v) {
		if (displayedValues != null) {
			int index = v - minValue;
			if (index >= 0 && index < displayedValues.length) {
				return displayedValues[index];
			}
		}
		return String.valueOf(v);
	}

	/** 把value移动step个位置, 循环或到边界为止 */
	private int valueAt(int step) {
		int count = maxValue - minValue + 1;
		int v = value + step;
		if (wraps()) {
			v = minValue + (((v - minValue) % count) + count) % count;
		}
		return v;
	}

	/** 把整行的偏移换算进value, 剩下不足一行的偏移 */
	private void settle() {
		int oldValue = value;
		while (offset >= rowHeight / 2f) {
			int next = valueAt(1);
			if (next > maxValue) {
				offset = 0;
				break;
			}
			value = next;
			offset -= rowHeight;
		}
		while (offset <= -rowHeight / 2f) {
			int prev = valueAt(-1);
			if (prev < minValue) {
				offset = 0;
				break;
			}
			value = prev;
			offset += rowHeight;
		}
		if (oldValue != value && onValueChangedListener != null) {
			onValueChangedListener.onValueChange(this, oldValue, value);
		}
	}

	private void clampOffset() {
		if (value >= maxValue && offset > 0) {
			offset = 0;
		}
		if (value <= minValue && offset < 0) {
			offset = 0;
		}
	}

	private void moveBy(float dy) {
		offset += dy;
		settle();
		if (!wraps()) {
			clampOffset();
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int desiredHeight = rowHeight * VISIBLE_ROWS + getPaddingTop() + getPaddingBottom();
		int desiredWidth = (int) (selectedPaint.getTextSize() * 5) + getPaddingLeft() + getPaddingRight();
		setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec),
				resolveSize(desiredHeight, heightMeasureSpec));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		int available = h - getPaddingTop() - getPaddingBottom();
		if (available > 0) {
			rowHeight = Math.max(1, available / VISIBLE_ROWS);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centerX = getWidth() / 2f;
		float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		int half = VISIBLE_ROWS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int v = valueAt(i);
			if (v < minValue || v > maxValue) {
				continue;
			}
			float rowCenter = centerY + i * rowHeight - offset;
			boolean selected = Math.abs(rowCenter - centerY) < rowHeight / 2f;
			Paint paint = selected ? selectedPaint : textPaint;
			float baseline = rowCenter - (paint.descent() + paint.ascent()) / 2f;
			canvas.drawText(labelOf(v), centerX, baseline, paint);
		}
		float top = centerY - rowHeight / 2f;
		float bottom = centerY + rowHeight / 2f;
		canvas.drawLine(0, top, getWidth(), top, dividerPaint);
		canvas.drawLine(0, bottom, getWidth(), bottom, dividerPaint);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			moveBy(y - lastScrollerY);
			lastScrollerY = y;
			if (scroller.isFinished()) {
				snap();
			} else {
				invalidate();
			}
		}
	}

	/** 滚动停下后对齐到最近的一行 */
	private void snap() {
		settle();
		if (offset != 0 && (int) offset == 0) {
			offset = 0;
			invalidate();
		}
		if (offset != 0) {
			lastScrollerY = 0;
			scroller.startScroll(0, 0, 0, (int) -offset, SNAP_DURATION);
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = android.view.VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			lastY = downY = event.getY();
			dragging = false;
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
				dragging = true;
			}
			if (dragging) {
				moveBy(lastY - event.getY());
			}
			lastY = event.getY();
			return true;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
				int velocity = (int) velocityTracker.getYVelocity();
				if (Math.abs(velocity) > minFlingVelocity) {
					lastScrollerY = 0;
					scroller.fling(0, 0, 0, -velocity, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
					invalidate();
				} else {
					snap();
				}
			} else {
				// 点了上面或下面一行: 切到那一行
				float centerY = getHeight() / 2f;
				if (event.getY() < centerY - rowHeight / 2f) {
					scroll(false);
				} else if (event.getY() > centerY + rowHeight / 2f) {
					scroll(true);
				}
				performClick();
			}
			recycleVelocityTracker();
			return true;
		case MotionEvent.ACTION_CANCEL:
			snap();
			recycleVelocityTracker();
			return true;
		default:
			return true;
		}
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}

	private void recycleVelocityTracker() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}
}
