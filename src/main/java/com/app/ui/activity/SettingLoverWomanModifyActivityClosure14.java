package com.app.ui.activity;

import android.view.View;

class SettingLoverWomanModifyActivityClosure14 implements View.OnClickListener {
    final SettingLoverWomanModifyActivity activity;

    SettingLoverWomanModifyActivityClosure14(SettingLoverWomanModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.refreshCharacterItem(9);
    }
}
