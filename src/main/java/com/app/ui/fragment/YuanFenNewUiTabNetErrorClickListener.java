/*
 * Retries loading after a network error: a click sets isCloseDialog, shows the loading dialog and
 * asks the fragment to refresh the yuanfen data.
 */
package com.app.ui.fragment;

import android.view.View;

class YuanFenNewUiTabNetErrorClickListener
  implements View.OnClickListener
{
  final YuanFenNewUiTabFragment fragment;

  YuanFenNewUiTabNetErrorClickListener(YuanFenNewUiTabFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    this.fragment.isCloseDialog = true;
    this.fragment.mContext.showLoadingDialog("获取缘分信息中...");
    this.fragment.refreshYuanFenData();
  }
}
