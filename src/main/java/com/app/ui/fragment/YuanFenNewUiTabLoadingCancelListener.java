/*
 * Handles the back key cancelling a loading dialog by cancelling the matching request through
 * RequestApi. Only the getYuanfen and sayHello requests are cancelled; other api names are
 * ignored.
 */
package com.app.ui.fragment;

import android.content.DialogInterface;

import com.app.net.RequestApi;
import com.base.widget.DialogCancelListener;

class YuanFenNewUiTabLoadingCancelListener
  implements DialogCancelListener
{
  final YuanFenNewUiTabFragment fragment;
  final String apiName;

  YuanFenNewUiTabLoadingCancelListener(YuanFenNewUiTabFragment fragment, String apiName)
  {
    this.fragment = fragment;
    this.apiName = apiName;
  }

  @Override
  public void onBackCancel(DialogInterface dialog)
  {
    if (("/search/getYuanfen".equals(this.apiName)) || ("/msg/sayHello".equals(this.apiName)))
    {
      // Cancelling getYuanfen also clears isInit, which the location confirm callback sets before
      // it refreshes.
      if (("/search/getYuanfen".equals(this.apiName)) && (this.fragment.isInit))
        this.fragment.isInit = false;
      RequestApi.getInstance().cancelTask(this.fragment, this.apiName);
    }
  }
}
