package com.app.ui.activity;

import android.view.View;

import com.app.widget.dialog.ChangeInfomationDialog;

class PerfectInformationToLetterClosure7 implements View.OnClickListener {
    final PerfectInformationToLetter activity;

    PerfectInformationToLetterClosure7(PerfectInformationToLetter perfectInformationToLetter) {
        this.activity = perfectInformationToLetter;
    }

    @Override
    public void onClick(View v) {
        this.activity.changeInfomation = ChangeInfomationDialog.newInstance("change_ch_flag", this.activity.mIdNamePairChild, this.activity.user.getChildStatus());
        this.activity.changeInfomation.show(this.activity.getSupportFragmentManager(), "dialog");
        this.activity.changeInfomation.setCallback(this.activity.onComplete);
    }
}
