/*
 * Shows the marital-status selection dialog on click. It starts from the activity's current
 * marriage pair and the user's stored marital status.
 */
package com.app.ui.activity;

import android.view.View;

import com.app.widget.dialog.ChangeInfomationDialog;

class PerfectInformationToLetterMarriageClickListener implements View.OnClickListener {
    final PerfectInformationToLetter activity;

    PerfectInformationToLetterMarriageClickListener(PerfectInformationToLetter perfectInformationToLetter) {
        this.activity = perfectInformationToLetter;
    }

    @Override
    public void onClick(View v) {
        // The mark string links this dialog to the branch of
        // PerfectInformationToLetterValueCompleteListener that updates mIdNamePairMarriage and
        // marriageView.
        this.activity.changeInfomation = ChangeInfomationDialog.newInstance("change_marr_flag", this.activity.mIdNamePairMarriage, this.activity.user.getMaritalStatus());
        this.activity.changeInfomation.show(this.activity.getSupportFragmentManager(), "dialog");
        this.activity.changeInfomation.setCallback(this.activity.onComplete);
    }
}
