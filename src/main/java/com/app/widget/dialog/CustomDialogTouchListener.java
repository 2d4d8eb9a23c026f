/*
 * Dismisses the custom dialog when a touch on its root container lands outside that container's
 * first child, the visible panel.
 */
package com.app.widget.dialog;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;

/**
 * 自定义dialog触摸监听
 */
class CustomDialogTouchListener implements OnTouchListener {
    final CustomDialog dialog;

    CustomDialogTouchListener(CustomDialog customDialog) {
        this.dialog = customDialog;
    }

    public boolean onTouch(View v, MotionEvent event) {
        // Touches on a view that is not a ViewGroup, or that has no children, are ignored.
        if (v instanceof ViewGroup) {
            View childView = ((ViewGroup) v).getChildAt(0);
            if (childView != null) {
                float y = event.getY();
                float x = event.getX();
                // The child's bounds are relative to v, as are the event's x and y; with the child
                // at 40,100 to 680,900, a tap at 10,50 lies outside and dismisses.
                Rect rect1 = new Rect(childView.getLeft(), childView.getTop(), childView.getRight(), childView.getBottom());
                if (!rect1.contains((int) x, (int) y)) {
                    this.dialog.dismiss();
                }
                rect1.setEmpty();
            }
        }
        // Returns false so the touch is not consumed.
        return false;
    }
}
