package com.app.ui.fragment;

class MessageContenFragmentClosure12 implements Runnable {

    final MessageContenFragment fragment;

    MessageContenFragmentClosure12(MessageContenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.getNewMessage();
    }
}
