/*
 * Forwards a click on a dialog button to the dialog's two listeners, using the Integer tag of the
 * clicked view as the button position.
 */
package com.base.widget;

import android.view.View;

import com.base.model.NotificationInfo;

/**
 * 点击事件监听器
 * 
 *
 */
class NotificationClickListener
  implements android.view.View.OnClickListener
{
  final NotificationDialog dialog;
  final NotificationInfo item;

  NotificationClickListener(NotificationDialog notificationDialog, NotificationInfo notificationInfo)
  {
	  dialog = notificationDialog;
	  item = notificationInfo;
  }

  @Override
  public void onClick(View v)
  {
	  // The view must carry an Integer tag; with no tag, i is null and unboxing it for OnClick
	  // throws.
	  Integer i = (Integer)v.getTag();
	  if (dialog.notificationListener != null)
	  {
		  dialog.notificationListener.OnClick(dialog, item, v,i);
	  }
	  if (dialog.itemClickListener != null)
	  {
		  // i indexes dialog.buttons, so the tag must be a valid position in that list.
		  dialog.itemClickListener.onItemClick(i, dialog.buttons.get(i));
	  }
  }
}
