/*
 * Tears down the home activity's say-hello timer on the UI thread. It removes any pending
 * showSayHelloWindowsRun and sets both the runnable and the handler to null. A runnable is only
 * removed while a handler exists.
 */
package com.app.ui.activity;

class SayHelloTimerCleanup implements Runnable {
    final HomeSayHelloClickListener clickHandler;

    SayHelloTimerCleanup(HomeSayHelloClickListener handler) {
        this.clickHandler = handler;
    }

    @Override
    public void run() {
        if(this.clickHandler.homeActivity.showSayHelloWindowsTimer != null) {
            if(this.clickHandler.homeActivity.showSayHelloWindowsRun != null) {
                this.clickHandler.homeActivity.showSayHelloWindowsTimer.removeCallbacks(this.clickHandler.homeActivity.showSayHelloWindowsRun);
                this.clickHandler.homeActivity.showSayHelloWindowsRun = null;
            }

            this.clickHandler.homeActivity.showSayHelloWindowsTimer = null;
        }

    }
}
