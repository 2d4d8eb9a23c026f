/*
 * Handles the action-bar back button on the phone verification screen. It logs an analytics event,
 * then closes the activity.
 */
package com.app.ui.activity;

import android.view.View;

import com.analytics.tracker.AnalyticsTracker;
import com.base.ui.fragment.ActionBarClickListener;

class PhoneAuthActivity$1 implements ActionBarClickListener {
    final PhoneAuthActivity activity;

    PhoneAuthActivity$1(PhoneAuthActivity phoneAuthActivity) {
        this.activity = phoneAuthActivity;
    }

    @Override
    public void onClick(View v) {
        AnalyticsTracker.trackEvent(this.activity.mContext, "btnBack");
        this.activity.finish();
    }
}
