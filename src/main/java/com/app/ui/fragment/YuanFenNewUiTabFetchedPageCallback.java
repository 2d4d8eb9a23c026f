/*
 * Passes a list read from the local store straight to the fragment's onSuccess as "localYuanfen".
 * Unlike the load-more and cached-page callbacks, it never falls back to a network load.
 */
package com.app.ui.fragment;

import com.app.db.ResultCallback;
import com.app.model.AdapterModeMember;

import java.util.ArrayList;

class YuanFenNewUiTabFetchedPageCallback
  implements ResultCallback<ArrayList<AdapterModeMember>>
{
  final YuanFenNewUiTabFragment fragment;

  YuanFenNewUiTabFetchedPageCallback(YuanFenNewUiTabFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void callBack(ArrayList<AdapterModeMember> list)
  {
    this.fragment.onSuccess("localYuanfen", list);
  }
}
