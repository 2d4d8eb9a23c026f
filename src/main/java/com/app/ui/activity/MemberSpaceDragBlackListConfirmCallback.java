package com.app.ui.activity;

import com.app.model.request.DragBlackListRequest;
import com.app.model.response.DragBlackListResponse;
import com.app.net.RequestApi;
import com.app.widget.dialog.ConfirmCallback;

class MemberSpaceDragBlackListConfirmCallback
    implements ConfirmCallback {

    final MemberSpaceActivity activity;

    MemberSpaceDragBlackListConfirmCallback(MemberSpaceActivity memberSpaceActivity) {
        activity = memberSpaceActivity;
    }

    @Override
    public void onClickCancal() {
    }

    @Override
    public void onClickOk() {
        // Confirming before a member is loaded sends nothing.
        if (activity.member != null)
            RequestApi.getInstance().dragBlackList(new DragBlackListRequest(activity.member.getId()), DragBlackListResponse.class, activity);
    }
}
