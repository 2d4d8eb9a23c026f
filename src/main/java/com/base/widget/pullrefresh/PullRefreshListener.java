package com.base.widget.pullrefresh;

/**
 * 下拉刷新/上拉加载更多的回调 ({@link PullRefreshListView#setXListViewListener}).
 */
public interface PullRefreshListener {

	/** 下拉松开后开始刷新 */
	void onRefresh();

	/** 上拉松开或点击底部后开始加载更多 */
	void onLoadMore();
}
