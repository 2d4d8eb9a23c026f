/*
 * Forwards a click on a member-list flow advert to the fragment's own onClick, reached through the
 * adapter's fragment field.
 */
package com.app.ui.fragment;

import android.view.View;

class YuanFenMemberFlowAdClickListener
  implements View.OnClickListener
{
  final YuanFenNewUiTabFragment$YFMemberAdapter adapter;

  YuanFenMemberFlowAdClickListener(YuanFenNewUiTabFragment$YFMemberAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View view)
  {
    this.adapter.fragment.onClick(view);
  }
}
