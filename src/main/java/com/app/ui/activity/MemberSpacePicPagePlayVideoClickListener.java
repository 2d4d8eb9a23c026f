package com.app.ui.activity;

import android.view.View;

import com.app.model.Image;
import com.base.util.Logger;
import com.analytics.tracker.AnalyticsTracker;

class MemberSpacePicPagePlayVideoClickListener implements android.view.View.OnClickListener {

    final MemberSpaceActivity.PicPageAdapter adapter;

    final Image mImage;

    MemberSpacePicPagePlayVideoClickListener(MemberSpaceActivity.PicPageAdapter picPageAdapter, Image videoImage) {
        adapter = picPageAdapter;
        mImage = videoImage;
    }

    @Override
    public void onClick(View view) {
        Logger.info("Test", "\u70b9\u51fb\u64ad\u653e\u4e86");
        AnalyticsTracker.onEvent(adapter.activity.mContext, "clickVideoPlay");
        adapter.activity.playVedio(mImage.getThumbnailUrl());
    }
}
