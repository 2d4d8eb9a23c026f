package com.app.ui.activity;

import android.view.View;

import com.app.chat.UserPopupHelper;

class MemberSpaceUserPopupClickListener implements android.view.View.OnClickListener {

    final MemberSpaceActivity activity;

    MemberSpaceUserPopupClickListener(MemberSpaceActivity memberSpaceActivity) {
        activity = memberSpaceActivity;
    }

    @Override
    public void onClick(View view) {
        UserPopupHelper.showUserPopup(activity, view, activity.member);
    }
}
