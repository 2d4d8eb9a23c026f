/*
 * Runnable that only calls getNewMessage on the fragment, so that call can be handed to anything
 * that runs Runnables.
 */
package com.app.ui.fragment;

class MessageContenUpdateMessageRunnable implements Runnable {

    final MessageContenFragment fragment;

    MessageContenUpdateMessageRunnable(MessageContenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.getNewMessage();
    }
}
