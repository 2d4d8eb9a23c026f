/*
 * Handles the save action in the title bar. It starts the same profile upload as the bottom save
 * button but logs no analytics event.
 */
package com.app.ui.activity;

import android.view.View;

import com.base.ui.fragment.ClipConfirmListener;

class PerfectInformationToLetterTitleSaveClickListener implements ClipConfirmListener {
    final PerfectInformationToLetter activity;

    PerfectInformationToLetterTitleSaveClickListener(PerfectInformationToLetter perfectInformationToLetter) {
        this.activity = perfectInformationToLetter;
    }

    @Override
    public void onClick(View v) {
        this.activity.uploadMyInfoRequest();
    }
}
