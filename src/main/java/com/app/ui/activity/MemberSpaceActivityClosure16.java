package com.app.ui.activity;

import com.app.widget.dialog.ConfirmCallback;
import com.analytics.tracker.AnalyticsTracker;

class MemberSpaceActivityClosure16
    implements ConfirmCallback {

    final MemberSpaceActivity activity;

    MemberSpaceActivityClosure16(MemberSpaceActivity memberspaceactivity) {
        activity = memberspaceactivity;
    }

    @Override
    public void onClickCancal() {
    }

    @Override
    public void onClickOk() {
        AnalyticsTracker.onEvent(activity.mContext, "askPhotoChoiceGo");
        activity.uploadImage();
    }
}
