package com.app.ui.activity;

import com.app.widget.dialog.ConfirmCallback;
import com.analytics.tracker.AnalyticsTracker;

class MemberSpaceUploadPhotoConfirmCallback
    implements ConfirmCallback {

    final MemberSpaceActivity activity;

    MemberSpaceUploadPhotoConfirmCallback(MemberSpaceActivity memberSpaceActivity) {
        activity = memberSpaceActivity;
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
