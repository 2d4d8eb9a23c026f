/*
 * Opens the child-status selection dialog on click. The dialog is seeded with mIdNamePairChild and
 * the user's stored child status.
 */
package com.app.ui.activity;

import android.view.View;

import com.app.widget.dialog.ChangeInfomationDialog;

class PerfectInformationToLetterChildClickListener implements View.OnClickListener {
    final PerfectInformationToLetter activity;

    PerfectInformationToLetterChildClickListener(PerfectInformationToLetter perfectInformationToLetter) {
        this.activity = perfectInformationToLetter;
    }

    @Override
    public void onClick(View v) {
        // The mark string matches a branch in PerfectInformationToLetterValueCompleteListener, so
        // a later reopen starts from the pair picked last time.
        this.activity.changeInfomation = ChangeInfomationDialog.newInstance("change_ch_flag", this.activity.mIdNamePairChild, this.activity.user.getChildStatus());
        this.activity.changeInfomation.show(this.activity.getSupportFragmentManager(), "dialog");
        this.activity.changeInfomation.setCallback(this.activity.onComplete);
    }
}
