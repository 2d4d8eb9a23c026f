package com.app.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.base.util.Logger;

class MemberSpaceVideoDownloadErrorListener
    implements Response.ErrorListener {

    final MemberSpaceActivity activity;

    MemberSpaceVideoDownloadErrorListener(MemberSpaceActivity memberSpaceActivity) {
        activity = memberSpaceActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.info("Test", "\u4e0b\u8f7d\u5931\u8d25");
        activity.videoRequest = null;
    }
}
