/*
 * Stores the database message total in dbAllMsgCount, which the load-more callback compares with
 * loadDbMsgCount to stop paging.
 */
package com.app.ui.fragment;

import com.app.db.ResultCallback;

class MessageContenMessageCountCallback implements ResultCallback<Integer> {

    final MessageContenFragment fragment;

    MessageContenMessageCountCallback(MessageContenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callBack(Integer result) {
        fragment.dbAllMsgCount = result;
    }
}
