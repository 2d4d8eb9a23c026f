package com.app.ui.activity;

import android.view.View;

import com.app.widget.dialog.ChangeResidenceDialog;

class SettingLoverWomanModifyOldHomeClickListener implements View.OnClickListener {
    final SettingLoverWomanModifyActivity activity;

    SettingLoverWomanModifyOldHomeClickListener(SettingLoverWomanModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ChangeResidenceDialog residenceDialog = ChangeResidenceDialog.newInstance("change_old_home_range", this.activity.provinceOldHomeIdPair, this.activity.cityOldHomeIdPair);
        residenceDialog.show(this.activity.getSupportFragmentManager(), "dialog");
        residenceDialog.setListener(new SettingLoverWomanModifyOldHomeCompleteCallback(this));
    }
}
