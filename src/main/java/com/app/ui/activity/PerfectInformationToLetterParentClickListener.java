/*
 * Shows the parents-living-arrangement dialog on click. It starts from mIdNamePairFather and the
 * user's stored parents-live-with value.
 */
package com.app.ui.activity;

import android.view.View;

import com.app.widget.dialog.ChangeInfomationDialog;

class PerfectInformationToLetterParentClickListener implements View.OnClickListener {
    final PerfectInformationToLetter activity;

    PerfectInformationToLetterParentClickListener(PerfectInformationToLetter perfectInformationToLetter) {
        this.activity = perfectInformationToLetter;
    }

    @Override
    public void onClick(View v) {
        // The mark string matches the branch in PerfectInformationToLetterValueCompleteListener
        // that writes the chosen pair into mIdNamePairFather and updates partentView.
        this.activity.changeInfomation = ChangeInfomationDialog.newInstance("change_liverel_flag", this.activity.mIdNamePairFather, this.activity.user.getParentsLiveWith());
        this.activity.changeInfomation.show(this.activity.getSupportFragmentManager(), "dialog");
        this.activity.changeInfomation.setCallback(this.activity.onComplete);
    }
}
