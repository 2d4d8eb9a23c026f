package com.base.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 带两个头部的下拉刷新列表: 下拉刷新头部之下还可用 addHeaderView 加自己的头部(如广告条),
 * 自己的头部随列表滚动, 刷新头部始终在最上面. 回调为 {@link TowHeadRefreshListener}.
 */
public class TowHeadRefreshListView extends PullRefreshListView {

	public TowHeadRefreshListView(Context context) {
		super(context);
	}

	public TowHeadRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TowHeadRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setXListViewListener(TowHeadRefreshListener listener) {
		super.setXListViewListener(listener);
	}
}
