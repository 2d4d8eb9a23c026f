package com.app.ui.activity;

import android.view.View;

class MemberSpacePurchaseClickListener implements android.view.View.OnClickListener {

    final MemberSpaceActivity activity;

    MemberSpacePurchaseClickListener(MemberSpaceActivity memberSpaceActivity) {
        activity = memberSpaceActivity;
    }

    @Override
    public void onClick(View view) {
        activity.goToPerchase();
    }
}
