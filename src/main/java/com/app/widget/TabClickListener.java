package com.app.widget;

import android.view.View;

/**
 * 点击IndicatorLinearLayout的第index个标签: 切到该页并通知监听者
 */
class TabClickListener implements View.OnClickListener {

	final IndicatorLinearLayout layout;
	final TabSwitchListener switchListener;
	final int index;

	TabClickListener(IndicatorLinearLayout layout, TabSwitchListener switchListener, int index) {
		this.layout = layout;
		this.switchListener = switchListener;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		layout.setCurrentState(index);
		if (switchListener != null) {
			switchListener.onTabSwitch(index);
		}
	}
}
