package com.app.ui.activity;

import com.android.volley.Response;
import com.base.util.Logger;

class MemberSpaceVideoDownloadListener
    implements Response.Listener<String> {

    final MemberSpaceActivity activity;

    MemberSpaceVideoDownloadListener(MemberSpaceActivity memberSpaceActivity) {
        activity = memberSpaceActivity;
    }

    @Override
    public void onResponse(String response) {
        Logger.info("Test", "\u4e0b\u8f7d\u6210\u529f");
        activity.videoRequest = null;
    }
}
