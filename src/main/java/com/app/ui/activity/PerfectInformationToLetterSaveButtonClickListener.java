/*
 * Handles the bottom save button: it logs an analytics event, then asks the activity to upload the
 * edited profile.
 */
package com.app.ui.activity;

import android.view.View;

import com.analytics.tracker.AnalyticsTracker;

class PerfectInformationToLetterSaveButtonClickListener implements View.OnClickListener {
    final PerfectInformationToLetter activity;

    PerfectInformationToLetterSaveButtonClickListener(PerfectInformationToLetter perfectInformationToLetter) {
        this.activity = perfectInformationToLetter;
    }

    @Override
    public void onClick(View v) {
        // The event is logged before the upload starts, so it is recorded whether or not the
        // request later succeeds.
        AnalyticsTracker.trackEvent(this.activity.mContext, "sureSaveClick");
        this.activity.uploadMyInfoRequest();
    }
}
