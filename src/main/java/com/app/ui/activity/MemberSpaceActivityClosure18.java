package com.app.ui.activity;

import android.content.DialogInterface;

import com.app.net.RequestApi;
import com.base.widget.DialogCancelListener;

class MemberSpaceActivityClosure18
    implements DialogCancelListener {

    final MemberSpaceActivity activity;

    final String apiName;

    MemberSpaceActivityClosure18(MemberSpaceActivity memberspaceactivity, String s) {
        activity = memberspaceactivity;
        apiName = s;
    }

    @Override
    public void onBackCancel(DialogInterface dialoginterface) {
        if (!"/space/nextUsers".equals(apiName))
            RequestApi.getInstance().cancelTask(activity, apiName);
    }
}
