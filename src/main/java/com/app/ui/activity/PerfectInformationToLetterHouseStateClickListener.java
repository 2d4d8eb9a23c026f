/*
 * Shows the housing-situation dialog on click, seeded with the activity's current housing pair and
 * the user's stored house status.
 */
package com.app.ui.activity;

import android.view.View;

import com.app.widget.dialog.ChangeInfomationDialog;

class PerfectInformationToLetterHouseStateClickListener implements View.OnClickListener {
    final PerfectInformationToLetter activity;

    PerfectInformationToLetterHouseStateClickListener(PerfectInformationToLetter perfectInformationToLetter) {
        this.activity = perfectInformationToLetter;
    }

    @Override
    public void onClick(View v) {
        // The mark string must stay equal to the branch in
        // PerfectInformationToLetterValueCompleteListener that updates mIdNamePairHousing and
        // houseStateView. Otherwise the choice is never applied.
        this.activity.changeInfomation = ChangeInfomationDialog.newInstance("change_housing_situation_flag", this.activity.mIdNamePairHousing, this.activity.user.getHouseStatus());
        this.activity.changeInfomation.show(this.activity.getSupportFragmentManager(), "dialog");
        this.activity.changeInfomation.setCallback(this.activity.onComplete);
    }
}
