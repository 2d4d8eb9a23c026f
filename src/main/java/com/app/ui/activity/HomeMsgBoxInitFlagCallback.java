package com.app.ui.activity;

import android.os.Handler;

import com.app.db.ResultCallback;

/**
 * When the message-box init flag comes back false, it schedules the home activity's mRunnable 1000
 * ms later, creating the activity's handler first if it is missing. A true result does nothing.
 */
class HomeMsgBoxInitFlagCallback implements ResultCallback<Boolean> {
    final HomeActivity homeActivity;

    HomeMsgBoxInitFlagCallback(HomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void callBack(Boolean result) {
        if(!result) {
            if(this.homeActivity.mHandler == null) {
                this.homeActivity.mHandler = new Handler();
            }

            this.homeActivity.mHandler.postDelayed(this.homeActivity.mRunnable, 1000L);
        }

    }
}
