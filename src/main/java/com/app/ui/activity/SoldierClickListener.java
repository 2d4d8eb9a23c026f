/*
 * Handles the soldier-authentication link. It logs an analytics event, starts SoldierAuthActivity
 * and finishes the identity screen, so pressing back on the new screen does not return to it.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.view.View;

import com.analytics.tracker.AnalyticsTracker;

class SoldierClickListener implements View.OnClickListener {
    final IdentityAuthActivity identityAuthActivity;

    SoldierClickListener(IdentityAuthActivity activity) {
        this.identityAuthActivity = activity;
    }

    @Override
    public void onClick(View v) {
        AnalyticsTracker.trackEvent(this.identityAuthActivity.mContext, "soldierAuthenticationClick");
        Intent soldierAuth = new Intent(this.identityAuthActivity, SoldierAuthActivity.class);
        this.identityAuthActivity.startActivity(soldierAuth);
        this.identityAuthActivity.finish();
    }
}
