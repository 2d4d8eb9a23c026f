package com.app.ui.activity;

import android.view.View;

class SettingLoverWomanModifyQualityItem1ClickListener implements View.OnClickListener {
    final SettingLoverWomanModifyActivity activity;

    SettingLoverWomanModifyQualityItem1ClickListener(SettingLoverWomanModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.refreshQualityItem(1);
    }
}
