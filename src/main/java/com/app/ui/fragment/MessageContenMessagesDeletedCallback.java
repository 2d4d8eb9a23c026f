/*
 * When the database reports the operation finished, clears isFirstLoad and calls getNewMessage,
 * the same steps taken when no local messages exist.
 */
package com.app.ui.fragment;

import com.app.db.SaveCallback;

class MessageContenMessagesDeletedCallback implements SaveCallback {

    final MessageContenFragment fragment;

    MessageContenMessagesDeletedCallback(MessageContenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSaveOk() {
        fragment.isFirstLoad = false;
        fragment.getNewMessage();
    }
}
