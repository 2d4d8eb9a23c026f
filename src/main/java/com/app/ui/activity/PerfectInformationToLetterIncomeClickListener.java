/*
 * Shows the income selection dialog on click. It passes the activity's current income pair and the
 * user's stored income.
 */
package com.app.ui.activity;

import android.view.View;

import com.app.widget.dialog.ChangeInfomationDialog;

class PerfectInformationToLetterIncomeClickListener implements View.OnClickListener {
    final PerfectInformationToLetter activity;

    PerfectInformationToLetterIncomeClickListener(PerfectInformationToLetter perfectInformationToLetter) {
        this.activity = perfectInformationToLetter;
    }

    @Override
    public void onClick(View v) {
        // The mark string ties this dialog to the income branch of
        // PerfectInformationToLetterValueCompleteListener, which replaces mIdNamePairIncome with
        // the picked pair.
        this.activity.changeInfomation = ChangeInfomationDialog.newInstance("change_income_flag", this.activity.mIdNamePairIncome, this.activity.user.getIncome());
        this.activity.changeInfomation.show(this.activity.getSupportFragmentManager(), "dialog");
        this.activity.changeInfomation.setCallback(this.activity.onComplete);
    }
}
