/*
 * Shows the occupation selection dialog on click. It starts from mIdNamePairWork and the user's
 * stored work value.
 */
package com.app.ui.activity;

import android.view.View;

import com.app.widget.dialog.ChangeInfomationDialog;

class PerfectInformationToLetterWorkClickListener implements View.OnClickListener {
    final PerfectInformationToLetter activity;

    PerfectInformationToLetterWorkClickListener(PerfectInformationToLetter perfectInformationToLetter) {
        this.activity = perfectInformationToLetter;
    }

    @Override
    public void onClick(View v) {
        // The mark string matches the branch in PerfectInformationToLetterValueCompleteListener
        // that replaces mIdNamePairWork and refreshes workView.
        this.activity.changeInfomation = ChangeInfomationDialog.newInstance("change_work_flag", this.activity.mIdNamePairWork, this.activity.user.getWork());
        this.activity.changeInfomation.show(this.activity.getSupportFragmentManager(), "dialog");
        this.activity.changeInfomation.setCallback(this.activity.onComplete);
    }
}
