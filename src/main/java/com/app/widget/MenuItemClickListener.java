package com.app.widget;

import android.view.View;

import com.app.model.db.DBHeadMenu;

/**
 * 点击头部消息菜单中的一条: 按菜单类型打开对应页面
 */
class MenuItemClickListener implements View.OnClickListener {

	final HeadMenuView menuView;

	MenuItemClickListener(HeadMenuView menuView) {
		this.menuView = menuView;
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		if (tag instanceof DBHeadMenu) {
			DBHeadMenu.Tool.click(menuView.context, (DBHeadMenu) tag);
		}
	}
}
