/*
 * Dismisses the report dialog when a touch falls outside the content child, which is the first
 * child of the touched root view.
 */
package com.app.widget.dialog;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 点击弹窗外部区域关闭弹窗
 */
class ReportTouchListener implements View.OnTouchListener {
    final ReportDialog dialog;

    ReportTouchListener(ReportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        View mRootView = view;
        // If the root is not a ViewGroup or has no children, the listener does nothing.
        if (mRootView instanceof ViewGroup) {
            View mContainerView = ((ViewGroup) mRootView).getChildAt(0);
            if (mContainerView != null) {
                float containerBottomY = event.getY();
                float containerLeftX = event.getX();
                Rect outRect = new Rect(mContainerView.getLeft(), mContainerView.getTop(),
                        mContainerView.getRight(), mContainerView.getBottom());
                // Any motion action counts, so a drag that moves outside the child also dismisses
                // the dialog.
                if (!outRect.contains((int) containerLeftX, (int) containerBottomY)) {
                    dialog.dismiss();
                }
                outRect.setEmpty();
            }
        }
        // Returning false lets the touch continue on to other handlers.
        return false;
    }
}
