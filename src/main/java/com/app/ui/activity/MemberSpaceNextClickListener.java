package com.app.ui.activity;

import android.view.View;

import com.app.DrawableIds;
import com.analytics.tracker.AnalyticsTracker;

class MemberSpaceNextClickListener implements android.view.View.OnClickListener {

    final MemberSpaceActivity activity;

    MemberSpaceNextClickListener(MemberSpaceActivity memberSpaceActivity) {
        activity = memberSpaceActivity;
    }

    @Override
    public void onClick(View view) {
        activity.mainBottomImage.setImageBitmap(activity.defaultBitmap);
        activity.imageHead.setBackgroundResource(DrawableIds.member_head_def);
        activity.imageHead.setImageDrawable(null);
        activity.currentIndex = 0;
        AnalyticsTracker.onEvent(activity.mContext, "nextBtn");
        // A null queue and an empty queue both trigger a fetch.
        if (activity.nextUserArray != null && activity.nextUserArray.size() > 0)
            activity.doNext();
        else
            activity.getNextUserArrayListData();
        activity.mListView.refresh();
    }
}
