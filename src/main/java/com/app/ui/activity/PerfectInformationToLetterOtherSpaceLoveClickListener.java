/*
 * Shows the dialog for the long-distance relationship preference on click. It is seeded with
 * mIdNamePairOtherLove and the user's stored value.
 */
package com.app.ui.activity;

import android.view.View;

import com.app.widget.dialog.ChangeInfomationDialog;

class PerfectInformationToLetterOtherSpaceLoveClickListener implements View.OnClickListener {
    final PerfectInformationToLetter activity;

    PerfectInformationToLetterOtherSpaceLoveClickListener(PerfectInformationToLetter perfectInformationToLetter) {
        this.activity = perfectInformationToLetter;
    }

    @Override
    public void onClick(View v) {
        // The mark string matches the branch in PerfectInformationToLetterValueCompleteListener
        // that stores the pick and refreshes otherSpaceLove.
        this.activity.changeInfomation = ChangeInfomationDialog.newInstance("change_other_love_flag", this.activity.mIdNamePairOtherLove, this.activity.user.getYiDiLian());
        this.activity.changeInfomation.show(this.activity.getSupportFragmentManager(), "dialog");
        this.activity.changeInfomation.setCallback(this.activity.onComplete);
    }
}
