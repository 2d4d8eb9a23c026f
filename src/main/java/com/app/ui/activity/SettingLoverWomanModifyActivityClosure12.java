package com.app.ui.activity;

import android.view.View;

class SettingLoverWomanModifyActivityClosure12 implements View.OnClickListener {
    final SettingLoverWomanModifyActivity activity;

    SettingLoverWomanModifyActivityClosure12(SettingLoverWomanModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.refreshCharacterItem(7);
    }
}
