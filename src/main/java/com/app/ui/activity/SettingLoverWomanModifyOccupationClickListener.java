package com.app.ui.activity;

import android.view.View;

import com.app.widget.dialog.ChangeInfomationDialog;

class SettingLoverWomanModifyOccupationClickListener implements View.OnClickListener {
    final SettingLoverWomanModifyActivity activity;

    SettingLoverWomanModifyOccupationClickListener(SettingLoverWomanModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ChangeInfomationDialog infomationDialog = ChangeInfomationDialog.newInstance("change_work_flag", this.activity.mIdNamePairWork, "");
        infomationDialog.show(this.activity.getSupportFragmentManager(), "dialog");
        infomationDialog.setCallback(new SettingLoverWomanModifyOccupationCompleteListener(this));
    }
}
