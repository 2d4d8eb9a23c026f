/*
 * Sets the fragment's isClicked flag back to false; it does nothing else, so the time it runs
 * decides how long the flag stays set.
 */
package com.app.ui.fragment;

class YuanFenNewUiTabClickResetRunnable
  implements Runnable
{
  final YuanFenNewUiTabFragment fragment;

  YuanFenNewUiTabClickResetRunnable(YuanFenNewUiTabFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
    this.fragment.isClicked = false;
  }
}
