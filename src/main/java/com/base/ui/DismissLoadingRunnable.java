/*
 * Runnable posted to uiHandler so that a JavaScript request to hide the loading dialog runs on the
 * UI thread.
 */
package com.base.ui;

class DismissLoadingRunnable implements Runnable {
    final BaseWebViewActivity activity;

    DismissLoadingRunnable(BaseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissLoadingDialog();
    }
}
