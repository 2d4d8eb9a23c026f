/*
 * Makes the fragment's title view visible when run; the value 0 is View.VISIBLE.
 */
package com.app.ui.fragment;

class YuanFenNewUiTabShowTitleRunnable
  implements Runnable
{
  final YuanFenNewUiTabFragment fragment;

  YuanFenNewUiTabShowTitleRunnable(YuanFenNewUiTabFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
    this.fragment.title.setVisibility(0);
  }
}
