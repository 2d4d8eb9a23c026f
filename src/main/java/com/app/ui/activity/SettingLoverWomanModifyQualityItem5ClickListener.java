package com.app.ui.activity;

import android.view.View;

class SettingLoverWomanModifyQualityItem5ClickListener implements View.OnClickListener {
    final SettingLoverWomanModifyActivity activity;

    SettingLoverWomanModifyQualityItem5ClickListener(SettingLoverWomanModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.refreshQualityItem(5);
    }
}
