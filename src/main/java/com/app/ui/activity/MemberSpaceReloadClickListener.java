package com.app.ui.activity;

import android.view.View;

import com.app.model.request.UserInfoRequest;
import com.app.model.response.UserInfoResponse;
import com.app.net.RequestApi;

class MemberSpaceReloadClickListener implements android.view.View.OnClickListener {

    final MemberSpaceActivity activity;

    MemberSpaceReloadClickListener(MemberSpaceActivity memberSpaceActivity) {
        activity = memberSpaceActivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.user != null)
            RequestApi.getInstance().getUserInfo(new UserInfoRequest(activity.user.getId(), 0, activity.whereType), UserInfoResponse.class, activity);
    }
}
