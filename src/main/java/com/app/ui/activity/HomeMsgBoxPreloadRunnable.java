/*
 * Runnable that calls the home activity's preload method each time it runs.
 */
package com.app.ui.activity;

class HomeMsgBoxPreloadRunnable implements Runnable {
    final HomeActivity homeActivity;

    HomeMsgBoxPreloadRunnable(HomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void run() {
        this.homeActivity.preload();
    }
}
