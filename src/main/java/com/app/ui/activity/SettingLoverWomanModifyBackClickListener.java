package com.app.ui.activity;

import android.view.View;

import com.base.ui.fragment.ActionBarClickListener;
import com.analytics.tracker.AnalyticsTracker;

class SettingLoverWomanModifyBackClickListener implements ActionBarClickListener {
    final SettingLoverWomanModifyActivity activity;

    SettingLoverWomanModifyBackClickListener(SettingLoverWomanModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AnalyticsTracker.trackEvent(((SettingLoverWomanModifyActivity) activity).mContext, "btnBack");
        this.activity.finish();
    }
}
