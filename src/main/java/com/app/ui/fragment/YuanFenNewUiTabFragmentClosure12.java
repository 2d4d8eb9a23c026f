package com.app.ui.fragment;

class YuanFenNewUiTabFragmentClosure12
  implements Runnable
{
  final YuanFenNewUiTabFragment fragment;

  YuanFenNewUiTabFragmentClosure12(YuanFenNewUiTabFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
    this.fragment.isClicked = false;
  }
}
