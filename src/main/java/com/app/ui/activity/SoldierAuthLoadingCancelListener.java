package com.app.ui.activity;

import android.content.DialogInterface;

import com.app.net.RequestApi;
import com.base.widget.DialogCancelListener;

// 请求取消
final class SoldierAuthLoadingCancelListener implements DialogCancelListener {
    final SoldierAuthActivity activity;
    final String apiName;

    SoldierAuthLoadingCancelListener(SoldierAuthActivity activity, String apiName) {
        super();
        this.activity = activity;
        this.apiName = apiName;
    }

    public void onBackCancel(DialogInterface dialogInterface) {
        if("/setting/verifyServiceman".equals(apiName)) {
            RequestApi.getInstance().cancelTask(activity, apiName);
        }
    }
}
