/*
 * Handles the action-bar back button on the identity screen. It logs a "btnBack" analytics event
 * with the activity's context, then finishes the activity.
 */
package com.app.ui.activity;

import android.view.View;

import com.base.ui.fragment.ActionBarClickListener;
import com.analytics.tracker.AnalyticsTracker;

class BackClickListener implements ActionBarClickListener {
    final IdentityAuthActivity identityAuthActivity;

    BackClickListener(IdentityAuthActivity activity) {
        this.identityAuthActivity = activity;
    }

    @Override
    public void onClick(View v) {
        AnalyticsTracker.trackEvent(this.identityAuthActivity.mContext, "btnBack");
        this.identityAuthActivity.finish();
    }
}
