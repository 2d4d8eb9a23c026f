package com.app.ui.activity;

import android.view.View;

import com.base.ui.fragment.ActionBarClickListener;
import com.analytics.tracker.AnalyticsTracker;

final class SoldierAuthBackClickListener implements ActionBarClickListener {
    final SoldierAuthActivity activity;

    SoldierAuthBackClickListener(SoldierAuthActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
        AnalyticsTracker.onEvent(((SoldierAuthActivity) activity).mContext, "btnBack");
        activity.finish();
    }
}
