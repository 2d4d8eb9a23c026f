package com.app.ui.activity;

import android.view.View;

class SettingLoverWomanModifyCharacterItem3ClickListener implements View.OnClickListener {
    final SettingLoverWomanModifyActivity activity;

    SettingLoverWomanModifyCharacterItem3ClickListener(SettingLoverWomanModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.refreshCharacterItem(3);
    }
}
