package com.app.ui.fragment;

class YuanFenNewUiTabFragmentClosure11
  implements Runnable
{
  final YuanFenNewUiTabFragment fragment;

  YuanFenNewUiTabFragmentClosure11(YuanFenNewUiTabFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
    this.fragment.title.setVisibility(0);
  }
}
