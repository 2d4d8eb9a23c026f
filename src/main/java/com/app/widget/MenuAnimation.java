package com.app.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

/**
 * 顶部菜单的展开/收起动画: 通过改变bottomMargin让菜单从上方滑出或收回.
 * 动画开始前菜单可见则收起(结束后隐藏), 否则展开.
 */
public class MenuAnimation extends Animation {

	private static final int DURATION = 300;

	private final View animatedView;
	private final LinearLayout.LayoutParams layoutParams;
	private final int marginStart;
	private final int marginEnd;
	private final boolean hideAfter;
	private boolean ended = false;

	public MenuAnimation(View view) {
		setDuration(DURATION);
		animatedView = view;
		layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
		hideAfter = view.getVisibility() == View.VISIBLE;
		marginStart = layoutParams != null ? layoutParams.bottomMargin : 0;
		int height = view.getMeasuredHeight();
		marginEnd = marginStart == 0 ? -height : 0;
		view.setVisibility(View.VISIBLE);
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		if (layoutParams == null) {
			return;
		}
		if (interpolatedTime < 1.0F) {
			layoutParams.bottomMargin = marginStart + (int) ((marginEnd - marginStart) * interpolatedTime);
			animatedView.requestLayout();
		} else if (!ended) {
			layoutParams.bottomMargin = marginEnd;
			animatedView.requestLayout();
			if (hideAfter) {
				animatedView.setVisibility(View.GONE);
			}
			ended = true;
		}
	}
}
