/*
 * Receives the first-login time string, logs it only when debug logging is on, and then asks the
 * application to remove this object as a first-login callback.
 */
package com.app.ui.activity;

import com.app.AAHLApplication;
import com.app.db.ResultCallback;
import com.base.util.Logger;

class HomeFirstLoginCallback implements ResultCallback<String> {
    final HomeActivity homeActivity;
    final AAHLApplication application;

    HomeFirstLoginCallback(HomeActivity activity, AAHLApplication application) {
        this.homeActivity = activity;
        this.application = application;
    }

    @Override
    public void callBack(String result) {
        if(Logger.debugEnabled) {
            Logger.error("HomeActivity首次登录时间：" + result);
        }

        application.removeFirstLoginCallback(this);
    }
}
