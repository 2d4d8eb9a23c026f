package com.app.ui.activity;

import android.view.View;

class SettingLoverWomanModifyCharacterItem6ClickListener implements View.OnClickListener {
    final SettingLoverWomanModifyActivity activity;

    SettingLoverWomanModifyCharacterItem6ClickListener(SettingLoverWomanModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.refreshCharacterItem(6);
    }
}
