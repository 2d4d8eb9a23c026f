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

    public void onResponeStart(String paramString) {}

    public void onLoading(String paramString, long paramLong1, long paramLong2) {}

    public void onFailure(String paramString1, Throwable paramThrowable, int paramInt, String paramString2) {}

    public void onSuccess(String paramString, Object paramObject) {
        if ("/user/bgLogin".equals(paramString))
        {
            final AAHLApplication application = AAHLApplication.getInstance();
            ArrayList<UserBase> localArrayList = application.getListUser();
            if ((localArrayList != null) && (localArrayList.size() > 0))
            {
                Intent localIntent = new Intent(((AAHLBaseActivity) this.activity).mContext, PKActivity.class);
                this.activity.startActivity(localIntent);
            }
            else if (application.getIsShowService() == 1)
            {
                Intent localIntent2 = new Intent(((AAHLBaseActivity) this.activity).mContext, RedNServiceActivity.class);
                this.activity.startActivity(localIntent2);
            }
            application.setFirstLoginTime("");
            application.addFirstLoginCallback(new ResultCallback<String>()
            {
                public void callBack(String paramAnonymousString)
                {
                    String localObject;
                    if (Logger.debugEnabled)
                    {
                        localObject = "HomeActivity首次登录时间isCheckFirstLogin：" + paramAnonymousString;
                        Logger.error(localObject);
                    }
                    application.removeFirstLoginCallback(this);
                }
            });
        }
    }
}
