package com.app.ui.activity;

import android.view.View;

class SettingLoverWomanModifyActivityClosure6 implements View.OnClickListener {
    final SettingLoverWomanModifyActivity activity;

    SettingLoverWomanModifyActivityClosure6(SettingLoverWomanModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.refreshCharacterItem(1);
    }
}
