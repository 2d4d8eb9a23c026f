package com.app.ui.activity;

import com.app.model.request.CancelBlackListRequest;
import com.app.model.response.CancelBlackListResponse;
import com.app.net.RequestApi;
import com.app.widget.dialog.ConfirmCallback;

class MemberSpaceCancelBlackListConfirmCallback
    implements ConfirmCallback {

    final MemberSpaceActivity activity;

    MemberSpaceCancelBlackListConfirmCallback(MemberSpaceActivity memberSpaceActivity) {
        activity = memberSpaceActivity;
    }

    @Override
    public void onClickCancal() {
    }

    @Override
    public void onClickOk() {
        // Until a member is loaded there is no id, so confirming sends nothing.
        if (activity.member != null)
            RequestApi.getInstance().cancelBlackList(new CancelBlackListRequest(activity.member.getId()), CancelBlackListResponse.class, activity);
    }
}
