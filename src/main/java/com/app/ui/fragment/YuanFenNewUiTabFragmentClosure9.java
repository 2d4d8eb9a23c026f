package com.app.ui.fragment;

class YuanFenNewUiTabFragmentClosure9
  implements Runnable
{
  final YuanFenNewUiTabFragment fragment;

  YuanFenNewUiTabFragmentClosure9(YuanFenNewUiTabFragment fragment)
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
