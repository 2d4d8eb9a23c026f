/*
 * Dismisses a popup when a touch on its root view falls outside the bounds of the root's first
 * child.
 */
package com.app.chat;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

final class OutsideTouchListener implements View.OnTouchListener {

    final PopupWindow window;

    OutsideTouchListener(final PopupWindow window) {
        this.window = window;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (view instanceof ViewGroup) {
            View childView = ((ViewGroup) view).getChildAt(0);
            if (childView != null) {
                float yCord = motionEvent.getY();
                float xCord = motionEvent.getX();
                // The child bounds are in the parent's coordinates, the same space as the event's
                // x and y on the root view.
                final Rect rect = new Rect(childView.getLeft(), childView.getTop(), childView.getRight(), childView.getBottom());
                if (!rect.contains((int) xCord, (int) yCord)) {
                    window.dismiss();
                }
                rect.setEmpty();
            }
        }
        // Returns false so the touch is not consumed and normal handling continues.
        return false;
    }

}
