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
	  if (dialog.notificationListener != null)
	  {
		  Integer i = (Integer)v.getTag();
		  dialog.notificationListener.OnClick(dialog, item, v,i);
	  }
  }
}
