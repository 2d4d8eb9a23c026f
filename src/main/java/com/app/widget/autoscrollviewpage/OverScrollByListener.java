/*
 * Declares a callback with View.overScrollBy's arguments that returns a boolean.
 */
package com.app.widget.autoscrollviewpage;

interface OverScrollByListener {
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent);
}
