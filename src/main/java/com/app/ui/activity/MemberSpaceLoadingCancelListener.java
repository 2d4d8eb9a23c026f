package com.app.ui.activity;

import android.content.DialogInterface;

import com.app.net.RequestApi;
import com.base.widget.DialogCancelListener;

class MemberSpaceLoadingCancelListener
    implements DialogCancelListener {

    final MemberSpaceActivity activity;

    final String apiName;

    MemberSpaceLoadingCancelListener(MemberSpaceActivity memberSpaceActivity, String apiPath) {
        activity = memberSpaceActivity;
        apiName = apiPath;
    }

    @Override
    public void onBackCancel(DialogInterface dialog) {
        if (!"/space/nextUsers".equals(apiName))
            RequestApi.getInstance().cancelTask(activity, apiName);
    }
}
