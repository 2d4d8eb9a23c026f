package com.app.ui.activity;

import android.view.View;

class SettingLoverWomanModifyQualityItem2ClickListener implements View.OnClickListener {
    final SettingLoverWomanModifyActivity activity;

    SettingLoverWomanModifyQualityItem2ClickListener(SettingLoverWomanModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.refreshQualityItem(2);
    }
}
