package com.app.ui.fragment;

import com.app.db.ResultCallback;

class MessageContenFragmentClosure implements ResultCallback<Integer> {

    final MessageContenFragment fragment;

    MessageContenFragmentClosure(MessageContenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callBack(Integer result) {
        fragment.dbAllMsgCount = result;
    }
}
