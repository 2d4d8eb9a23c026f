/*
 * Cancels and dismisses the notification dialog when a touch falls outside the first child of the
 * touched container, unless the item's style is 1. onCancel is reported before dismissDialog.
 */
package com.base.widget;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.base.model.NotificationInfo;

/**
 * 触屏事件监听器，当在可见区域外进行点击，则触发取消事件
 * 
 *
 */
class NotificationTouchListener
  implements android.view.View.OnTouchListener
{
  final NotificationDialog dialog;
  final NotificationInfo item;

  NotificationTouchListener(NotificationDialog notificationDialog, NotificationInfo notificationInfo)
  {
    dialog = notificationDialog;
    item = notificationInfo;
  }

  @Override
  public boolean onTouch(View v, MotionEvent ev)
  {
	  boolean b = false;
	  // Items with style 1 skip this check, so they can't be dismissed by touching outside.
	  if(item.getStyle() != 1)
	  {
		  if(v instanceof ViewGroup){
			  ViewGroup vg = (ViewGroup)v;
			  View vi = vg.getChildAt(0);
			  if(vi!=null){
				  float y = ev.getY();
				  float x = ev.getX();
				  // 在可见区域外进行点击事件
				  Rect r = new Rect(vi.getLeft(),vi.getTop(),vi.getRight(),vi.getBottom());
				  // Child bounds are in the parent's coordinates, which match ev.getX/getY
				  // relative to v. Example: a child spanning x 40..280 rejects a touch at x = 10.
				  // Every action type is tested, not only ACTION_DOWN.
				  if(!r.contains((int) x, (int) y))
				  {
					  if (dialog.notificationListener != null)
					  {
						  dialog.notificationListener.onCancel(dialog);
					  }
					  dialog.dismissDialog();
				  }
				  r.setEmpty();
			  }
		  }
	  }
    // Returns false in every case, so the touch still reaches the view's own handling.
    return b;
  }
}
