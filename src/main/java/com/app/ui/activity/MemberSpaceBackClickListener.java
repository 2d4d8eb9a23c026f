package com.app.ui.activity;

import android.view.View;

class MemberSpaceBackClickListener implements android.view.View.OnClickListener {

    final MemberSpaceActivity activity;

    MemberSpaceBackClickListener(MemberSpaceActivity memberSpaceActivity) {
        activity = memberSpaceActivity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
