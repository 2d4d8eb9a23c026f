package com.app.ui.activity;

import android.view.View;

class MemberSpaceActivityClosure20 implements android.view.View.OnClickListener {

    final MemberSpaceActivity activity;

    MemberSpaceActivityClosure20(MemberSpaceActivity memberspaceactivity) {
        activity = memberspaceactivity;
    }

    @Override
    public void onClick(View view) {
        activity.goToPerchase();
    }
}
