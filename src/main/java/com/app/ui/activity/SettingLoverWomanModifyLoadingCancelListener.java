package com.app.ui.activity;

import android.content.DialogInterface;

import com.app.net.RequestApi;
import com.base.widget.DialogCancelListener;

class SettingLoverWomanModifyLoadingCancelListener implements DialogCancelListener {
    final SettingLoverWomanModifyActivity activity;
    final String apiName;

    SettingLoverWomanModifyLoadingCancelListener(SettingLoverWomanModifyActivity activity, String requestId) {
        this.activity = activity;
        this.apiName = requestId;
    }

    @Override
    public void onBackCancel(DialogInterface dialog) {
        if ("/setting/modifyDatingText".equals(this.apiName)) {
            RequestApi.getInstance().cancelTask(this.activity, this.apiName);
        }
    }
}
