package com.app.widget;

/**
 * 最近来访悬浮框(PopVisitView)的点击回调
 */
public interface RecentlyVisitorListener {
	/** 点了"聊天": 处理当前来访者并轮到下一位 */
	void onNext();

	/** 点了头像: 查看来访者资料 */
	void onViewProfile();
}
