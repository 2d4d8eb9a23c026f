/*
 * Opens the charm selection dialog when its row is clicked. The dialog starts from the activity's
 * current charm pair and the user's stored charm value.
 */
package com.app.ui.activity;

import android.view.View;

import com.app.widget.dialog.ChangeInfomationDialog;

class PerfectInformationToLetterCharmClickListener implements View.OnClickListener {
    final PerfectInformationToLetter activity;

    PerfectInformationToLetterCharmClickListener(PerfectInformationToLetter perfectInformationToLetter) {
        this.activity = perfectInformationToLetter;
    }

    @Override
    public void onClick(View v) {
        // The new dialog replaces whatever the activity held in changeInfomation.
        // PerfectInformationToLetterValueCompleteListener handles this same mark string and writes
        // the chosen pair back into mIdNamePairCharm.
        this.activity.changeInfomation = ChangeInfomationDialog.newInstance("change_charm_flag", this.activity.mIdNamePairCharm, this.activity.user.getCharm());
        this.activity.changeInfomation.show(this.activity.getSupportFragmentManager(), "dialog");
        this.activity.changeInfomation.setCallback(this.activity.onComplete);
    }
}
