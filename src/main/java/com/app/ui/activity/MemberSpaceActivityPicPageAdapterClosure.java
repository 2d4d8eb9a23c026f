package com.app.ui.activity;

import android.view.View;

class MemberSpaceActivityPicPageAdapterClosure implements android.view.View.OnClickListener {

    final MemberSpaceActivity.PicPageAdapter adapter;

    MemberSpaceActivityPicPageAdapterClosure(MemberSpaceActivity.PicPageAdapter pageadapter) {
        adapter = pageadapter;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.askForPicture();
    }
}
