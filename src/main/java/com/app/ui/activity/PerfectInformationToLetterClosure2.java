package com.app.ui.activity;

import android.view.View;

import com.base.ui.fragment.ClipConfirmListener;

class PerfectInformationToLetterClosure2 implements ClipConfirmListener {
    final PerfectInformationToLetter activity;

    PerfectInformationToLetterClosure2(PerfectInformationToLetter perfectInformationToLetter) {
        this.activity = perfectInformationToLetter;
    }

    @Override
    public void onClick(View v) {
        this.activity.uploadMyInfoRequest();
    }
}
