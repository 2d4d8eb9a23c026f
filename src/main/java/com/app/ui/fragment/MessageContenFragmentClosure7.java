package com.app.ui.fragment;

class MessageContenFragmentClosure7 implements Runnable {

    final MessageContenFragment fragment;

    MessageContenFragmentClosure7(MessageContenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int i = -1 + fragment.mAdapter.getCount();
        fragment.setListViewTopBottom(i);
    }
}
