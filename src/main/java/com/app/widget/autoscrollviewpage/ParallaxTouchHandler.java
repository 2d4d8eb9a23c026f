/*
 * Handles touch on the list. On finger-up with no animation running, it marks the list animating
 * and expands the header if the top was reached, otherwise collapses it. On finger-down, it resets
 * the stored raw down coordinates to -1.
 */
package com.app.widget.autoscrollviewpage;

import android.view.MotionEvent;

class ParallaxTouchHandler implements TouchEventListener
{
    final ParallaxScollListView listView;

    ParallaxTouchHandler(final ParallaxScollListView listView)
    {
        this.listView = listView;
    }

    @Override
    public void handleTouch(MotionEvent event)
    {
        // 当手指抬起
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            if (!listView.animating)
            {
                // Set before the call so that a second ACTION_UP during the animation is ignored;
                // ParallaxAnimationListener clears it.
                listView.animating = true;
                if (listView.topReached)
                {
                    listView.expandHeader();
                }
                else if (listView.bottomReached)
                {
                    listView.collapseHeader();
                }
                else
                {
                    listView.collapseHeader();
                }
            }
        }
        // 当手指按下
        else if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            listView.downRawY = -1;
            listView.downRawX = -1;
            event.getRawY();
            event.getRawX();
        }
    }

}
