package com.app.widget;

/**
 * IndicatorLinearLayout中点击某个标签的回调
 */
public interface TabSwitchListener {
	void onTabSwitch(int position);
}
