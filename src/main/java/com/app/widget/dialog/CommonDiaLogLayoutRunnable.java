/*
 * Holds the views the common dialog needs to resize and, when run, posts a
 * CommonDiaLogLayoutUpdater to the UI thread, where view sizes can be read and layout changed.
 */
package com.app.widget.dialog;

import android.view.View;
import android.widget.TextView;

/**
 * 通用dialog布局启动
 */
class CommonDiaLogLayoutRunnable implements Runnable {
    final CommonDiaLog owner;
    final View parentView;
    final TextView subHint;
    final TextView textView;

    CommonDiaLogLayoutRunnable(CommonDiaLog commonDiaLog, TextView textView, View view, TextView textView2) {
        this.owner = commonDiaLog;
        this.textView = textView;
        this.parentView = view;
        this.subHint = textView2;
    }

    public void run() {
        try {
            // getActivity returns null once the fragment is detached; the resulting exception is
            // caught and printed instead of propagating.
            this.owner.getActivity().runOnUiThread(new CommonDiaLogLayoutUpdater(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
