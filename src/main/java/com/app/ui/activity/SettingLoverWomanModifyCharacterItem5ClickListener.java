package com.app.ui.activity;

import android.view.View;

class SettingLoverWomanModifyCharacterItem5ClickListener implements View.OnClickListener {
    final SettingLoverWomanModifyActivity activity;

    SettingLoverWomanModifyCharacterItem5ClickListener(SettingLoverWomanModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.refreshCharacterItem(5);
    }
}
