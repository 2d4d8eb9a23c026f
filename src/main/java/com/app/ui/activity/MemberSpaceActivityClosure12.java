package com.app.ui.activity;

import com.a.a.ac;
import com.a.a.w;
import com.base.util.Logger;

class MemberSpaceActivityClosure12
    implements w {

    final MemberSpaceActivity activity;

    MemberSpaceActivityClosure12(MemberSpaceActivity memberspaceactivity) {
        activity = memberspaceactivity;
    }

    @Override
    public void onErrorResponse(ac error) {
        Logger.info("Test", "\u4e0b\u8f7d\u5931\u8d25");
        activity.videoRequest = null;
    }
}
