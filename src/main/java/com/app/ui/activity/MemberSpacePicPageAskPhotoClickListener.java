package com.app.ui.activity;

import android.view.View;

class MemberSpacePicPageAskPhotoClickListener implements android.view.View.OnClickListener {

    final MemberSpaceActivity.PicPageAdapter adapter;

    MemberSpacePicPageAskPhotoClickListener(MemberSpaceActivity.PicPageAdapter picPageAdapter) {
        adapter = picPageAdapter;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.askForPicture();
    }
}
