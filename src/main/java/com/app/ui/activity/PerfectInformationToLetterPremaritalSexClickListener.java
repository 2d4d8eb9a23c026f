/*
 * Shows the dialog for the premarital-sex attitude on click, seeded with mIdNamePairSex and the
 * user's stored value.
 */
package com.app.ui.activity;

import android.view.View;

import com.app.widget.dialog.ChangeInfomationDialog;

class PerfectInformationToLetterPremaritalSexClickListener implements View.OnClickListener {
    final PerfectInformationToLetter activity;

    PerfectInformationToLetterPremaritalSexClickListener(PerfectInformationToLetter perfectInformationToLetter) {
        this.activity = perfectInformationToLetter;
    }

    @Override
    public void onClick(View v) {
        // The mark string links this dialog to the branch in
        // PerfectInformationToLetterValueCompleteListener that updates mIdNamePairSex and sexView.
        this.activity.changeInfomation = ChangeInfomationDialog.newInstance("change_sex_flag", this.activity.mIdNamePairSex, this.activity.user.getPremaritalSex());
        this.activity.changeInfomation.show(this.activity.getSupportFragmentManager(), "dialog");
        this.activity.changeInfomation.setCallback(this.activity.onComplete);
    }
}
