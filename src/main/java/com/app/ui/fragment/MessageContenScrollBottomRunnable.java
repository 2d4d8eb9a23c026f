package com.app.ui.fragment;

class MessageContenScrollBottomRunnable implements Runnable {

    final MessageContenFragment fragment;

    MessageContenScrollBottomRunnable(MessageContenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int lastPosition = -1 + fragment.mAdapter.getCount();
        fragment.setListViewTopBottom(lastPosition);
    }
}
