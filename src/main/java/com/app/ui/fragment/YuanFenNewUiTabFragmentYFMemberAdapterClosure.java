package com.app.ui.fragment;

import android.view.View;

class YuanFenNewUiTabFragmentYFMemberAdapterClosure
  implements View.OnClickListener
{
  final YuanFenNewUiTabFragment$YFMemberAdapter adapter;

  YuanFenNewUiTabFragmentYFMemberAdapterClosure(YuanFenNewUiTabFragment$YFMemberAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View view)
  {
    this.adapter.fragment.onClick(view);
  }
}
