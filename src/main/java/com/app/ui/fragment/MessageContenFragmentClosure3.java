package com.app.ui.fragment;

import com.app.db.SaveCallback;

class MessageContenFragmentClosure3 implements SaveCallback {

    final MessageContenFragment fragment;

    MessageContenFragmentClosure3(MessageContenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSaveOk() {
        fragment.isFirstLoad = false;
        fragment.getNewMessage();
    }
}
