package com.app.ui.activity;

import android.view.View;

import com.app.chat.UserPopupHelper;

class MemberSpaceActivityClosure5 implements android.view.View.OnClickListener {

    final MemberSpaceActivity activity;

    MemberSpaceActivityClosure5(MemberSpaceActivity memberspaceactivity) {
        activity = memberspaceactivity;
    }

    @Override
    public void onClick(View view) {
        UserPopupHelper.showUserPopup(activity, view, activity.member);
    }
}
