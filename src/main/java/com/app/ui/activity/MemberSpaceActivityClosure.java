package com.app.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class MemberSpaceActivityClosure implements android.view.View.OnTouchListener {

    private float mLastX;

    private float mLastY;

    final MemberSpaceActivity activity;

    MemberSpaceActivityClosure(MemberSpaceActivity memberspaceactivity) {
        activity = memberspaceactivity;
        mLastY = -1F;
        mLastX = -1F;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        if (motionevent.getAction() == 1) {
            float deltaY = motionevent.getRawY() - mLastY;
            float deltaX = motionevent.getRawX() - mLastX;
            // A release close to the press point counts as a tap
            if (Math.abs(deltaY) < 8F && Math.abs(deltaX) < 5F) {
                activity.mListView.handleTap();
            }
        } else
        if (motionevent.getAction() == 0) {
            mLastY = motionevent.getRawY();
            mLastX = motionevent.getRawX();
        }
        return false;
    }
}
