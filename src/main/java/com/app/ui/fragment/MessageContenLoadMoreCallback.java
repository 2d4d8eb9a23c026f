/*
 * Appends an older page of database messages to the adapter, counts it toward loadDbMsgCount, and
 * ends the pull-refresh state whatever came back.
 */
package com.app.ui.fragment;

import com.app.db.ResultCallback;
import com.app.model.Message;

import java.util.List;

class MessageContenLoadMoreCallback implements ResultCallback<List<Message>> {

    final MessageContenFragment fragment;

    MessageContenLoadMoreCallback(MessageContenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callBack(List<Message> list) {
        if (list != null && list.size() > 0) {
            // With dbAllMsgCount 45 and pages of 20, 20 and 5, the third page brings the count to
            // 45 and pulling is turned off.
            fragment.loadDbMsgCount += list.size();
            // Every stored message is shown, so pulling for older ones is turned off
            if (fragment.mListView != null && fragment.loadDbMsgCount >= fragment.dbAllMsgCount) {
                fragment.mListView.setPullRefreshEnable(false);
            }
            fragment.mAdapter.loadMore(list);
            fragment.mAdapter.notifyDataSetChanged();
        }
        // Runs on empty results too, so the refresh indicator stops when nothing older exists.
        fragment.mListView.stopRefresh();
    }
}
