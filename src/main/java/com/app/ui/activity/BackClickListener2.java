package com.app.ui.activity;

import android.view.View;

import com.base.ui.fragment.ActionBarClickListener;
import com.analytics.tracker.AnalyticsTracker;

final class BackClickListener2 implements ActionBarClickListener {
    final SoldierAuthActivity activity;

    BackClickListener2(SoldierAuthActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
        AnalyticsTracker.onEvent(((SoldierAuthActivity) activity).mContext, "btnBack");
        activity.finish();
    }
}
