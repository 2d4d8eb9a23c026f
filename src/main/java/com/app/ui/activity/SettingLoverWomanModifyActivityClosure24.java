package com.app.ui.activity;

import android.content.DialogInterface;

import com.app.net.RequestApi;
import com.base.widget.DialogCancelListener;

class SettingLoverWomanModifyActivityClosure24 implements DialogCancelListener {
    final SettingLoverWomanModifyActivity activity;
    final String apiName;

    SettingLoverWomanModifyActivityClosure24(SettingLoverWomanModifyActivity activity, String str) {
        this.activity = activity;
        this.apiName = str;
    }

    @Override
    public void onBackCancel(DialogInterface dialog) {
        if ("/setting/modifyDatingText".equals(this.apiName)) {
            RequestApi.getInstance().cancelTask(this.activity, this.apiName);
        }
    }
}
