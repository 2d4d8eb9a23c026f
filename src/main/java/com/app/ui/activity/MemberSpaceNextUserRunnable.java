package com.app.ui.activity;

class MemberSpaceNextUserRunnable
    implements Runnable {

    final MemberSpaceActivity activity;

    MemberSpaceNextUserRunnable(MemberSpaceActivity memberSpaceActivity) {
        activity = memberSpaceActivity;
    }

    @Override
    public void run() {
        if (activity.nextUserArray != null && activity.nextUserArray.size() > 0)
        {
            activity.doNext();
            return;
        } else
        {
            activity.getNextUserArrayListData();
            return;
        }
    }
}
