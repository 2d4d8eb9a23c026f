/*
 * Holds the message from the JavaScript showLoading call and shows the activity's loading dialog
 * with it once it runs on the UI thread.
 */
package com.base.ui;

class ShowLoadingRunnable implements Runnable {
    final BaseWebViewActivity activity;
    final String message;

    ShowLoadingRunnable(BaseWebViewActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.showLoadingDialog(message);
    }
}
