package com.app.ui.activity;

import android.view.View;

import com.app.AAHLApplication;
import com.app.widget.dialog.InterceptInfoDialog;
import com.analytics.tracker.AnalyticsTracker;

class MemberSpaceActivityClosure9 implements android.view.View.OnClickListener {

    final MemberSpaceActivity activity;

    MemberSpaceActivityClosure9(MemberSpaceActivity memberspaceactivity) {
        activity = memberspaceactivity;
    }

    @Override
    public void onClick(View view) {
        AnalyticsTracker.onEvent(activity.mContext, "tagMoreButtonClick");
        if (AAHLApplication.getInstance().getCurrentUser().getInfoLevel() < 25)
            (new InterceptInfoDialog()).show(activity.getSupportFragmentManager(), "show");
        else
            activity.memberDetailInfo();
    }
}
