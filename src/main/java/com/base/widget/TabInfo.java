/*
 * Holds the fragment class and arguments for one TabHost tab, with its TabManager; the tag
 * parameter is not stored.
 */
package com.base.widget;

import android.os.Bundle;

public final class TabInfo
{
  final Class<?> contentClass;
  final Bundle args;
  final TabManager tabManager;
  public TabInfo(TabManager manager,String tag, Class<?> contentClass, Bundle args)
  {
    tabManager = manager;
    this.contentClass = contentClass;
    this.args = args;
  }
}
