package com.app.ui.activity;

import android.view.View;

class MemberSpaceActivityClosure4 implements android.view.View.OnClickListener {

    final MemberSpaceActivity activity;

    MemberSpaceActivityClosure4(MemberSpaceActivity memberspaceactivity) {
        activity = memberspaceactivity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
