/*
 * Dismisses the birthday dialog when a touch on its root container lands outside that container's
 * first child, the visible panel, so tapping the dimmed area closes it.
 */
package com.app.widget.dialog;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;

/**
 * 监听触摸
 */
class BirthdayDialogTouchListener implements OnTouchListener {
    final BirthdayDialog dialog;

    BirthdayDialogTouchListener(BirthdayDialog birthdayDialog) {
        this.dialog = birthdayDialog;
    }

    public boolean onTouch(View v, MotionEvent event) {
        // Touches on a view that is not a ViewGroup, or that has no children, are ignored.
        if (v instanceof ViewGroup) {
            View childView = ((ViewGroup) v).getChildAt(0);
            if (childView != null) {
                float y = event.getY();
                float x = event.getX();
                // The child's bounds are relative to v, as are the event's x and y, so they can be
                // compared directly; with the child at 40,100 to 680,900, a tap at 20,500
                // dismisses.
                Rect rect = new Rect(childView.getLeft(), childView.getTop(), childView.getRight(), childView.getBottom());
                if (!rect.contains((int) x, (int) y)) {
                    this.dialog.dismiss();
                }
                rect.setEmpty();
            }
        }
        // Returns false so the touch is not consumed and the view's own handling still runs.
        return false;
    }
}
