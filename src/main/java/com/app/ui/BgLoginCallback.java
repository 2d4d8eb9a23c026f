/*
 * Handles the background login response. On success for "/user/bgLogin" it opens PKActivity when
 * the application holds a non-empty user list. Otherwise it opens RedNServiceActivity when
 * getIsShowService is 1. It then clears the first-login time and registers a callback that logs
 * the reported time in debug builds. Start, loading and failure events are ignored.
 */
package com.app.ui;

import android.content.Intent;

import com.app.AAHLApplication;
import com.app.db.ResultCallback;
import com.app.model.UserBase;
import com.app.ui.activity.PKActivity;
import com.app.ui.activity.RedNServiceActivity;
import com.base.util.Logger;
import com.base.util.http.ResponseCallback;

import java.util.ArrayList;

class BgLoginCallback
        implements ResponseCallback
{
    final AAHLBaseActivity activity;

    BgLoginCallback(AAHLBaseActivity activity)
    {
        this.activity = activity;
    }

    public void onResponeStart(String apiName) {}

    public void onLoading(String apiName, long total, long current) {}

    public void onFailure(String apiName, Throwable throwable, int statusCode, String msg) {}

    public void onSuccess(String apiName, Object response) {
        // Responses for any other API name are ignored.
        if ("/user/bgLogin".equals(apiName))
        {
            final AAHLApplication application = AAHLApplication.getInstance();
            ArrayList<UserBase> listUser = application.getListUser();
            // Both screens are skipped when the list is empty and the show-service flag is not 1,
            // but the first-login steps below still run.
            if ((listUser != null) && (listUser.size() > 0))
            {
                Intent intent = new Intent(((AAHLBaseActivity) this.activity).mContext, PKActivity.class);
                this.activity.startActivity(intent);
            }
            else if (application.getIsShowService() == 1)
            {
                Intent intent = new Intent(((AAHLBaseActivity) this.activity).mContext, RedNServiceActivity.class);
                this.activity.startActivity(intent);
            }
            application.setFirstLoginTime("");
            application.addFirstLoginCallback(new ResultCallback<String>()
            {
                public void callBack(String firstLoginTime)
                {
                    String msg;
                    if (Logger.debugEnabled)
                    {
                        msg = "HomeActivity首次登录时间isCheckFirstLogin：" + firstLoginTime;
                        Logger.error(msg);
                    }
                    // The callback removes itself on its first call, so it fires once; this here
                    // is the anonymous callback, not the outer class.
                    application.removeFirstLoginCallback(this);
                }
            });
        }
    }
}
