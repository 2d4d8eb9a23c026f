package com.app.ui.activity;

import com.app.widget.dialog.ConfirmCallback;
import com.c.a.a_2;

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
        a_2.f(activity.mContext, "askPhotoChoiceGo");
        activity.uploadImage();
    }
}
