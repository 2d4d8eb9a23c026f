/*
 * A ViewPager whose swiping stays off until setSwitch(true). While it is off, both touch handlers
 * return false, so the pager neither intercepts nor consumes touches, and its children still get
 * them.
 */
package com.app.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class InterceptSwitchViewPager extends ViewPager{
  private boolean switchEnabled = false;

  public InterceptSwitchViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setSwitch(boolean flag) {
    switchEnabled = flag;
  }

  @Override
  public boolean onTouchEvent(MotionEvent motionevent) {
    if (switchEnabled)
      return super.onTouchEvent(motionevent);
    else
      return false;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent motionevent) {
    if (switchEnabled)
      return super.onInterceptTouchEvent(motionevent);
    else
      return false;
  }
}
