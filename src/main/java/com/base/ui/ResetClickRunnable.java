/*
 * Clears the activity's isClicked flag. checkClick posts this runnable 500 ms later so that taps
 * are accepted again.
 */
package com.base.ui;

class ResetClickRunnable implements Runnable {
    final BaseWebViewActivity activity;

    ResetClickRunnable(BaseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.isClicked = false;
    }
}
