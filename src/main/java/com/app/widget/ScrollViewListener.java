package com.app.widget;

/**
 * ScrollViewExtend滚动位置变化的回调
 */
public interface ScrollViewListener {
	void onScrollChanged(ScrollViewExtend who, int x, int y, int oldX, int oldY);
}
