/*
 * Supplies TabHost with a new empty View of zero minimum size for each tab; createTabContent reads
 * neither the tag nor the stored TabManager.
 */
package com.base.widget;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

public class DummyTabContentFactory
  implements TabHost.TabContentFactory
{
  private final Context context;
  final TabManager tabManager;
  public DummyTabContentFactory(TabManager manager,Context context){
	  tabManager = manager;
    this.context = context;
  }

  @Override
  public View createTabContent(String tag)
  {
    View view = new View(context);
    view.setMinimumWidth(0);
    view.setMinimumHeight(0);
    return view;
  }
}
