/*
 * Callback that takes one MotionEvent; ParallaxTouchHandler implements it.
 */
package com.app.widget.autoscrollviewpage;

import android.view.MotionEvent;

interface TouchEventListener {
    public void handleTouch(MotionEvent event);
}
