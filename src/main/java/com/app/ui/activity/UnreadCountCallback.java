/*
 * Posts the unread notice count from the recount after a save as a MessageCountEvent on the event
 * bus. The stored save callback is never read.
 */
package com.app.ui.activity;

import com.app.chat.EventBusHelper;
import com.app.db.ResultCallback;
import com.app.event.MessageCountEvent;

class UnreadCountCallback implements ResultCallback<Integer> {
    final MsgBoxSaveCallback saveCallback;

    UnreadCountCallback(MsgBoxSaveCallback callback) {
        this.saveCallback = callback;
    }

    @Override
    public void callBack(Integer result) {
        MessageCountEvent holder = new MessageCountEvent(result);
        EventBusHelper.getInstance().post(holder);
    }
}
