package com.app.ui.activity;

import android.view.View;

class SettingLoverWomanModifyCharacterItem1ClickListener implements View.OnClickListener {
    final SettingLoverWomanModifyActivity activity;

    SettingLoverWomanModifyCharacterItem1ClickListener(SettingLoverWomanModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.refreshCharacterItem(1);
    }
}
