package com.base.widget.pullrefresh;

/**
 * {@link TowHeadRefreshListView} 的回调, 同 {@link PullRefreshListener}.
 */
public interface TowHeadRefreshListener extends PullRefreshListener {
}
