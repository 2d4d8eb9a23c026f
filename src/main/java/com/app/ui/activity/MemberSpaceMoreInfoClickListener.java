package com.app.ui.activity;

import android.view.View;

import com.app.AAHLApplication;
import com.app.widget.dialog.InterceptInfoDialog;
import com.analytics.tracker.AnalyticsTracker;

class MemberSpaceMoreInfoClickListener implements android.view.View.OnClickListener {

    final MemberSpaceActivity activity;

    MemberSpaceMoreInfoClickListener(MemberSpaceActivity memberSpaceActivity) {
        activity = memberSpaceActivity;
    }

    @Override
    public void onClick(View view) {
        AnalyticsTracker.onEvent(activity.mContext, "tagMoreButtonClick");
        // Levels below 25 get the dialog; 25 and above go straight to the detail info.
        if (AAHLApplication.getInstance().getCurrentUser().getInfoLevel() < 25)
            (new InterceptInfoDialog()).show(activity.getSupportFragmentManager(), "show");
        else
            activity.memberDetailInfo();
    }
}
