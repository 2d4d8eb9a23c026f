package com.app.widget;

/**
 * 头部消息菜单的轮播: 每隔rollInterval滚到下一条, 到头后反向滚动
 */
class MenuRollRunnable implements Runnable {

	final HeadMenuView menuView;

	MenuRollRunnable(HeadMenuView menuView) {
		this.menuView = menuView;
	}

	@Override
	public void run() {
		if (menuView.container == null || menuView.scrollView == null || menuView.handler == null) {
			return;
		}
		int count = menuView.container.getChildCount();
		if (count <= 1 || menuView.getVisibility() == android.view.View.GONE) {
			return;
		}
		int next = menuView.currentIndex + menuView.step;
		if (next < 0 || next >= count) {
			menuView.step = -menuView.step;
			next = menuView.currentIndex + menuView.step;
		}
		menuView.currentIndex = next;
		menuView.scrollView.smoothScrollTo(0, menuView.itemHeight * next);
		menuView.handler.postDelayed(this, menuView.rollInterval);
	}
}
