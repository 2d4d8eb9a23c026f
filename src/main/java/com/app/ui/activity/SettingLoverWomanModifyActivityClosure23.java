package com.app.ui.activity;

import android.view.View;

class SettingLoverWomanModifyActivityClosure23 implements View.OnClickListener {
    final SettingLoverWomanModifyActivity activity;

    SettingLoverWomanModifyActivityClosure23(SettingLoverWomanModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.refreshQualityItem(9);
    }
}
