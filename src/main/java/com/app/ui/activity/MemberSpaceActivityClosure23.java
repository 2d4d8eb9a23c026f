package com.app.ui.activity;

import com.app.model.request.CancelBlackListRequest;
import com.app.model.response.CancelBlackListResponse;
import com.app.net.RequestApi;
import com.app.widget.dialog.ConfirmCallback;

class MemberSpaceActivityClosure23
    implements ConfirmCallback {

    final MemberSpaceActivity activity;

    MemberSpaceActivityClosure23(MemberSpaceActivity memberspaceactivity) {
        activity = memberspaceactivity;
    }

    @Override
    public void onClickCancal() {
    }

    @Override
    public void onClickOk() {
        if (activity.member != null)
            RequestApi.getInstance().cancelBlackList(new CancelBlackListRequest(activity.member.getId()), CancelBlackListResponse.class, activity);
    }
}
