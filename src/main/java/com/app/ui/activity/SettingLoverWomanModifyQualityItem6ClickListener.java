package com.app.ui.activity;

import android.view.View;

class SettingLoverWomanModifyQualityItem6ClickListener implements View.OnClickListener {
    final SettingLoverWomanModifyActivity activity;

    SettingLoverWomanModifyQualityItem6ClickListener(SettingLoverWomanModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.refreshQualityItem(6);
    }
}
