/*
 * Chooses the first-load path after local messages are read: found messages lead to a config
 * lookup for the last message id, none lead to a getNewMessage call.
 */
package com.app.ui.fragment;

import com.app.db.MessageCache;
import com.app.db.ResultCallback;
import com.app.model.Message;

import java.util.List;

class MessageContenLocalMessagesCallback implements ResultCallback<List<Message>> {

    final MessageContenFragment fragment;
    final MessageCache db;

    MessageContenLocalMessagesCallback(MessageContenFragment fragment, MessageCache db) {
        this.fragment = fragment;
        this.db = db;
    }

    @Override
    public void callBack(List<Message> result) {
        if (result != null && result.size() > 0) {
            // The found list goes to the next callback, which shows it once lastMsgId is set.
            db.loadConfig(fragment.mUid, new MessageContenFragmentLastMsgIdCallback(this, result));
        } else {
            // isFirstLoad is cleared before the fetch because nothing local was shown.
            fragment.isFirstLoad = false;
            fragment.getNewMessage();
        }
    }
}
