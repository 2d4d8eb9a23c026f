package com.app.widget;

/**
 * 礼物滚动条刷新后: 滚到最后(最新)一条, 多于一条时开始轮播
 */
class GiftScrollToBottomRunnable implements Runnable {

	final GiftRollView rollView;
	final int childCount;

	GiftScrollToBottomRunnable(GiftRollView rollView, int childCount) {
		this.rollView = rollView;
		this.childCount = childCount;
	}

	@Override
	public void run() {
		rollView.currentIndex = childCount - 1;
		rollView.scrollView.scrollTo(0, rollView.itemHeight * rollView.currentIndex);
		rollView.handler.removeCallbacks(rollView.rollRunnable);
		if (childCount > 1) {
			rollView.handler.postDelayed(rollView.rollRunnable, rollView.rollInterval);
		}
	}
}
