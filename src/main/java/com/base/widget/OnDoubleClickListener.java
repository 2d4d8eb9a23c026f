package com.base.widget;

/**
 * Tab标签双击指定的Tab标签系事件监听器
 *
 */

public interface OnDoubleClickListener {
	/**
	 * Tab标签点击,监测到在800毫秒内点击2次相同的TAB标签
	 * @param checkedId
	 */
	void onDoubleClick(int checkedId);
}
