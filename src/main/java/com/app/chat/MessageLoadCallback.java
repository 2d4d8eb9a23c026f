/*
 * Receives a Message loaded from MessageCache for one peer and stores it in MessageTextHelper's
 * in-memory map when it is non-null. The result is then passed to the waiting listener, even when
 * it is null.
 */
package com.app.chat;

import com.app.db.ResultCallback;
import com.app.model.Message;
import com.http.client.ResponseListener;

final class MessageLoadCallback implements ResultCallback {

    final String peerId;
    final ResponseListener callback;

    MessageLoadCallback(final String peerId, final ResponseListener callback) {
        this.peerId = peerId;
        this.callback = callback;
    }

    @Override
    public void callBack(Object obj) {
        onMessageLoaded((Message) obj);
    }

    public void onMessageLoaded(Message message) {
        if (message != null) {
            try {
                MessageTextHelper.cacheMessage(peerId, message);
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
                MessageTextHelper.clearCache();
            }
        }
        callback.onResponse(message);
    }

}
