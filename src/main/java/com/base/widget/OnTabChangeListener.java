package com.base.widget;

/**
 * Tab标签切换事件监听器
 *
 */

public abstract interface OnTabChangeListener
{
  /**
   * Tab标签切换
   * @param resId
   * @param position
   */
  public abstract void OnFocusChange(int resId, int position);
}
