package com.app.ui.activity;

class MemberSpaceActivityClosure17
    implements Runnable {

    final MemberSpaceActivity activity;

    MemberSpaceActivityClosure17(MemberSpaceActivity memberspaceactivity) {
        activity = memberspaceactivity;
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
