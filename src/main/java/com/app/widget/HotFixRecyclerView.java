/*
 * RecyclerView whose stopScroll catches any exception thrown by the base implementation and prints
 * its stack trace, so the exception never reaches the caller.
 */
package com.app.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class HotFixRecyclerView extends RecyclerView
{
  public HotFixRecyclerView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  public HotFixRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public HotFixRecyclerView(Context context) {
    super(context);
  }

  @Override
  public void stopScroll()
  {
    try
    {
      super.stopScroll();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
