package com.app.widget;

import android.view.View;

/**
 * 打招呼弹窗根布局的点击: 弹窗显示时拦下点击, 不让它落到下面的页面上
 */
class RootClickListener implements View.OnClickListener {

	final PopupSayHelloView popupView;

	RootClickListener(PopupSayHelloView popupView) {
		this.popupView = popupView;
	}

	@Override
	public void onClick(View v) {
		// 弹窗本身被点到(不是答案按钮)时只吞掉这次点击: 注册了监听即可让根布局可点, 不需别的处理
	}
}
