package com.app.widget;

/**
 * 菜单刷新后: 滚到最后(最新)一条, 多于一条时开始轮播
 */
class MenuScrollToBottomRunnable implements Runnable {

	final HeadMenuView menuView;
	final int childCount;

	MenuScrollToBottomRunnable(HeadMenuView menuView, int childCount) {
		this.menuView = menuView;
		this.childCount = childCount;
	}

	@Override
	public void run() {
		menuView.currentIndex = childCount - 1;
		menuView.scrollView.scrollTo(0, menuView.itemHeight * menuView.currentIndex);
		menuView.handler.removeCallbacks(menuView.rollRunnable);
		if (childCount > 1) {
			menuView.handler.postDelayed(menuView.rollRunnable, menuView.rollInterval);
		}
	}
}
