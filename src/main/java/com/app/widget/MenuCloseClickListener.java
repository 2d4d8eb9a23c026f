package com.app.widget;

import android.view.View;

import com.app.model.db.DBHeadMenu;

/**
 * 关闭头部消息菜单: 停止轮播并隐藏, 记下关闭时间(一段时间内不再弹出)
 */
class MenuCloseClickListener implements View.OnClickListener {

	final HeadMenuView menuView;

	MenuCloseClickListener(HeadMenuView menuView) {
		this.menuView = menuView;
	}

	@Override
	public void onClick(View v) {
		if (menuView.handler != null) {
			menuView.handler.removeCallbacks(menuView.rollRunnable);
		}
		menuView.setVisibility(View.GONE);
		DBHeadMenu.Tool.close();
	}
}
