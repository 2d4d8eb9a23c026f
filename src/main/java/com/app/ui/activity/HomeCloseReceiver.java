/*
 * Broadcast receiver bound to one home activity. It finishes that activity when the close-home
 * action arrives; the say-hello dialog action and any other action leave it alone.
 */
package com.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HomeCloseReceiver extends BroadcastReceiver {
    final HomeActivity homeActivity;

    HomeCloseReceiver(HomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The constant is on the left of equals, so an intent with no action simply matches
        // neither branch.
        if("com.aahl.CLOSE_HOME_ACTIVITY".equals(action)) {
            this.homeActivity.finish();
        } else if("com.base.SHOW_YESTERDAY_SAYHELLO_DIALOG".equals(action)) {
            ;
        }

    }
}
