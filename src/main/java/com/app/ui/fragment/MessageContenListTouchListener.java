/*
 * Touch listener for the message list that posts a CheckedHolder(true) event on each touch.
 */
package com.app.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.app.chat.EventBusHelper;
import com.app.event.CheckedHolder;

class MessageContenListTouchListener implements View.OnTouchListener {

    final MessageContenFragment fragment;

    MessageContenListTouchListener(MessageContenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        EventBusHelper.getInstance().post(new CheckedHolder(true));
        // Returning false leaves the touch unconsumed, so the list still scrolls and handles
        // clicks.
        return false;
    }
}
