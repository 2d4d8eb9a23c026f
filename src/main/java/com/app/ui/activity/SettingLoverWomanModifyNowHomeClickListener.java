package com.app.ui.activity;

import android.view.View;

import com.app.widget.dialog.ChangeResidenceDialog;

class SettingLoverWomanModifyNowHomeClickListener implements View.OnClickListener {
    final SettingLoverWomanModifyActivity activity;

    SettingLoverWomanModifyNowHomeClickListener(SettingLoverWomanModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ChangeResidenceDialog residenceDialog = ChangeResidenceDialog.newInstance("change_home_range", this.activity.provinceIdPair, this.activity.cityIdPair, this.activity.areaIdPair);
        residenceDialog.show(this.activity.getSupportFragmentManager(), "dialog");
        residenceDialog.setListener(new SettingLoverWomanModifyNowHomeCompleteCallback(this));
    }
}
