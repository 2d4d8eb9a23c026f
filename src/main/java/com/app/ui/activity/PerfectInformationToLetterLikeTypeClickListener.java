/*
 * Shows the dialog for the preferred partner type on click, seeded with mIdNamePairOpposite and
 * the user's stored value.
 */
package com.app.ui.activity;

import android.view.View;

import com.app.widget.dialog.ChangeInfomationDialog;

class PerfectInformationToLetterLikeTypeClickListener implements View.OnClickListener {
    final PerfectInformationToLetter activity;

    PerfectInformationToLetterLikeTypeClickListener(PerfectInformationToLetter perfectInformationToLetter) {
        this.activity = perfectInformationToLetter;
    }

    @Override
    public void onClick(View v) {
        // The mark string matches the branch in PerfectInformationToLetterValueCompleteListener
        // that stores the picked pair and refreshes likeOppisitionView.
        this.activity.changeInfomation = ChangeInfomationDialog.newInstance("change_love_opposite_flag", this.activity.mIdNamePairOpposite, this.activity.user.getiLikeType());
        this.activity.changeInfomation.show(this.activity.getSupportFragmentManager(), "dialog");
        this.activity.changeInfomation.setCallback(this.activity.onComplete);
    }
}
