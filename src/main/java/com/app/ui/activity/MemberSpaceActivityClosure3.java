package com.app.ui.activity;

import android.view.View;

import com.app.model.request.UserInfoRequest;
import com.app.model.response.UserInfoResponse;
import com.app.net.RequestApi;

class MemberSpaceActivityClosure3 implements android.view.View.OnClickListener {

    final MemberSpaceActivity activity;

    MemberSpaceActivityClosure3(MemberSpaceActivity memberspaceactivity) {
        activity = memberspaceactivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.user != null)
            RequestApi.getInstance().getUserInfo(new UserInfoRequest(activity.user.getId(), 0, activity.whereType), UserInfoResponse.class, activity);
    }
}
