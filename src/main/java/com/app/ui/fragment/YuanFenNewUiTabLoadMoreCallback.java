/*
 * Receives a further page of members from the local store. A non-empty result goes to the
 * fragment's onSuccess as "localYuanfen"; a null or empty list starts a network load instead.
 */
package com.app.ui.fragment;

import com.app.db.ResultCallback;
import com.app.model.AdapterModeMember;

import java.util.ArrayList;

class YuanFenNewUiTabLoadMoreCallback
  implements ResultCallback<ArrayList<AdapterModeMember>>
{
  final YuanFenNewUiTabFragment fragment;

  YuanFenNewUiTabLoadMoreCallback(YuanFenNewUiTabFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void callBack(ArrayList<AdapterModeMember> list)
  {
    if ((list != null) && (list.size() > 0))
    {
      this.fragment.onSuccess("localYuanfen", list);
      return;
    }
    this.fragment.loadYuanFenData(100);
  }
}
