/*
 * Callback contract for NotificationDialog: OnClick receives the item, view and button position;
 * onCancel reports a cancel, for example from an outside touch.
 */
package com.base.widget;

import android.view.View;

import com.base.model.NotificationInfo;

public abstract interface NotificationListener
{
  public abstract void OnClick(NotificationDialog notificationDialog, NotificationInfo notificationInfo, View view,int pos);

  public abstract void onCancel(NotificationDialog notificationDialog);
}
