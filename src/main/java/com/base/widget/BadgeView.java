package com.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.base.DimenRes;
import com.base.DrawableRes;

/**
 * 附在目标View角上的角标(小红点/未读数)。
 * 目标的父容器是FrameLayout时直接加入其中, 否则用一个FrameLayout把目标包起来。
 */
public class BadgeView extends TextView {

	public static final int POSITION_TOP_LEFT = 1;
	public static final int POSITION_TOP_RIGHT = 2;
	public static final int POSITION_BOTTOM_LEFT = 3;
	public static final int POSITION_BOTTOM_RIGHT = 4;
	public static final int POSITION_CENTER = 5;

	private static final long FADE_DURATION = 200;

	private final View target;
	private int badgePosition = POSITION_TOP_RIGHT;
	private int marginLeft;
	private int marginTop;
	private int marginRight;
	private int marginBottom;
	private boolean badgeShown;

	public BadgeView(Context context, View target) {
		super(context);
		this.target = target;
		setTypeface(Typeface.DEFAULT_BOLD);
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.icon_num_text_size));
		setGravity(Gravity.CENTER);
		setBackgroundResource(DrawableRes.icon_num_bg);
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
		setPadding(padding, 0, padding, 0);
		setVisibility(View.GONE);
		attachToTarget();
	}

	private void attachToTarget() {
		ViewGroup parent = (ViewGroup) target.getParent();
		if (parent instanceof FrameLayout) {
			parent.addView(this);
			return;
		}
		// 用FrameLayout替换目标在父容器中的位置, 目标先放进容器再把容器加入父容器
		FrameLayout container = new FrameLayout(getContext());
		int index = parent.indexOfChild(target);
		ViewGroup.LayoutParams params = target.getLayoutParams();
		parent.removeView(target);
		container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		container.addView(this);
		parent.addView(container, index, params);
	}

	public View getTarget() {
		return target;
	}

	/**
	 * 角标位置, 取值 POSITION_*
	 */
	public void setBadgePosition(int position) {
		badgePosition = position;
	}

	/**
	 * 四边使用相同的外边距
	 */
	public void setBadgeMargin(int margin) {
		setBadgeMargins(margin, margin, margin, margin);
	}

	public void setBadgeMargins(int left, int top, int right, int bottom) {
		marginLeft = left;
		marginTop = top;
		marginRight = right;
		marginBottom = bottom;
		if (badgeShown) {
			applyLayoutParams();
		}
	}

	private void applyLayoutParams() {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		switch (badgePosition) {
		case POSITION_TOP_LEFT:
			lp.gravity = Gravity.LEFT | Gravity.TOP;
			break;
		case POSITION_BOTTOM_LEFT:
			lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
			break;
		case POSITION_BOTTOM_RIGHT:
			lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			break;
		case POSITION_CENTER:
			lp.gravity = Gravity.CENTER;
			break;
		case POSITION_TOP_RIGHT:
		default:
			lp.gravity = Gravity.RIGHT | Gravity.TOP;
			break;
		}
		lp.setMargins(marginLeft, marginTop, marginRight, marginBottom);
		setLayoutParams(lp);
	}

	/**
	 * 显示角标
	 * @param animate 是否淡入
	 */
	public void show(boolean animate) {
		applyLayoutParams();
		setVisibility(View.VISIBLE);
		if (animate) {
			AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
			fadeIn.setDuration(FADE_DURATION);
			startAnimation(fadeIn);
		}
		badgeShown = true;
	}

	public void hide() {
		setVisibility(View.GONE);
		badgeShown = false;
	}

	/**
	 * 角标当前是否处于显示状态
	 */
	@Override
	public boolean isShown() {
		return badgeShown;
	}
}
