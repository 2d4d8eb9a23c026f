package com.app.widget;

/**
 * 礼物滚动条的轮播: 每隔rollInterval滚到下一条, 到头后反向滚动
 */
class RollRunnable implements Runnable {

	final GiftRollView rollView;

	RollRunnable(GiftRollView rollView) {
		this.rollView = rollView;
	}

	@Override
	public void run() {
		if (rollView.rollContainer == null || rollView.scrollView == null || rollView.handler == null) {
			return;
		}
		int count = rollView.rollContainer.getChildCount();
		if (count <= 1 || rollView.getVisibility() == android.view.View.GONE) {
			return;
		}
		int next = rollView.currentIndex + rollView.step;
		if (next < 0 || next >= count) {
			rollView.step = -rollView.step;
			next = rollView.currentIndex + rollView.step;
		}
		rollView.currentIndex = next;
		rollView.scrollView.smoothScrollTo(0, rollView.itemHeight * next);
		rollView.handler.postDelayed(this, rollView.rollInterval);
	}
}
