package com.app.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class MemberSpacePagerTouchListener implements android.view.View.OnTouchListener {

    private float mLastX;

    private float mLastY;

    final MemberSpaceActivity activity;

    MemberSpacePagerTouchListener(MemberSpaceActivity memberSpaceActivity) {
        activity = memberSpaceActivity;
        mLastY = -1F;
        mLastX = -1F;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == 1) {
            float deltaY = event.getRawY() - mLastY;
            float deltaX = event.getRawX() - mLastX;
            // A release close to the press point counts as a tap
            if (Math.abs(deltaY) < 8F && Math.abs(deltaX) < 5F) {
                activity.mListView.handleTap();
            }
        } else
        if (event.getAction() == 0) {
            mLastY = event.getRawY();
            mLastX = event.getRawX();
        }
        return false;
    }
}
