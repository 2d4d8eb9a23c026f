package com.app.ui.activity;

import android.view.View;

import com.app.widget.dialog.ChangeInfomationDialog;

class SettingLoverWomanModifyActivityClosure3 implements View.OnClickListener {
    final SettingLoverWomanModifyActivity activity;

    SettingLoverWomanModifyActivityClosure3(SettingLoverWomanModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ChangeInfomationDialog infomationDialog = ChangeInfomationDialog.newInstance("change_work_flag", this.activity.mIdNamePairWork, "");
        infomationDialog.show(this.activity.getSupportFragmentManager(), "dialog");
        infomationDialog.setCallback(new SettingLoverWomanModifyActivityClosure3Closure(this));
    }
}
