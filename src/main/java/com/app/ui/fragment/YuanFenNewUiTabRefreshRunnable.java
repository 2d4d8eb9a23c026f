/*
 * Refreshes the fragment's yuanfen data when run, unless the fragment is already marked destroyed,
 * so a delayed post does nothing after destruction.
 */
package com.app.ui.fragment;

class YuanFenNewUiTabRefreshRunnable
  implements Runnable
{
  final YuanFenNewUiTabFragment fragment;

  YuanFenNewUiTabRefreshRunnable(YuanFenNewUiTabFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
    if (!this.fragment.isOnDestroy)
      this.fragment.refreshYuanFenData();
  }
}
