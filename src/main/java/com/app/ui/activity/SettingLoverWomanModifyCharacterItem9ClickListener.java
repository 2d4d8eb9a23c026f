package com.app.ui.activity;

import android.view.View;

class SettingLoverWomanModifyCharacterItem9ClickListener implements View.OnClickListener {
    final SettingLoverWomanModifyActivity activity;

    SettingLoverWomanModifyCharacterItem9ClickListener(SettingLoverWomanModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.refreshCharacterItem(9);
    }
}
