package com.app.widget;

import com.app.model.Flake;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * 飘落动画的每帧更新: 按经过的时间移动、旋转每片花瓣, 落出底部的回到顶部上方
 */
class FlakeUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final FlakeView flakeView;
	private long prevTime = -1;

	FlakeUpdateListener(FlakeView flakeView) {
		this.flakeView = flakeView;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		long nowTime = System.currentTimeMillis();
		if (prevTime < 0) {
			prevTime = nowTime;
		}
		float secs = (nowTime - prevTime) / 1000f;
		prevTime = nowTime;
		int count = Math.min(flakeView.numFlakes, flakeView.flakes.size());
		for (int i = 0; i < count; ++i) {
			Flake flake = flakeView.flakes.get(i);
			flake.y += flake.speed * secs;
			if (flake.y > flakeView.getHeight()) {
				flake.y = 0 - flake.height;
			}
			flake.rotation = flake.rotation + flake.rotationSpeed * secs;
		}
		flakeView.invalidate();
	}
}
