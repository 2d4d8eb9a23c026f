package com.app.ui.activity;

import android.view.View;

class SettingLoverWomanModifyQualityItem8ClickListener implements View.OnClickListener {
    final SettingLoverWomanModifyActivity activity;

    SettingLoverWomanModifyQualityItem8ClickListener(SettingLoverWomanModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.refreshQualityItem(8);
    }
}
