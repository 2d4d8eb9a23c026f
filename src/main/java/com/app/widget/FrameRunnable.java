package com.app.widget;

/**
 * 逐步往飘落动画中加入花瓣: 每次加一组(7种图片各一片), 直到数量达到上限.
 * 控件还没有宽度(未布局)时稍后再试.
 */
class FrameRunnable implements Runnable {

	private static final int FLAKES_PER_FRAME = 7;
	private static final long FRAME_INTERVAL = 300L;

	final FlakeView flakeView;

	FrameRunnable(FlakeView flakeView) {
		this.flakeView = flakeView;
	}

	@Override
	public void run() {
		if (flakeView.getWidth() > 0) {
			flakeView.addFlakes(FLAKES_PER_FRAME);
			flakeView.invalidate();
		}
		if (flakeView.numFlakes < FlakeView.MAX_FLAKES) {
			flakeView.handler.postDelayed(this, FRAME_INTERVAL);
		}
	}
}
