/*
 * Receives the first page of members loaded from the local cache and decides what to fetch next.
 * Cached rows go through the fragment's onSuccess. When the response is marked local, a
 * pull-to-refresh is also scheduled 1.5 s later; otherwise adverts are loaded and isRefresh is
 * set. With no cached rows, it requests data over the network and loads adverts.
 */
package com.app.ui.fragment;

import android.os.Handler;

import com.app.db.ResultCallback;
import com.app.prefs.MessageFileUtil;
import com.app.model.AdapterModeMember;
import com.app.model.response.GetYuanfenResponse;
import com.base.util.Logger;

import java.util.ArrayList;

class YuanFenNewUiTabCachedPageCallback implements ResultCallback<ArrayList<AdapterModeMember>>
{
  final YuanFenNewUiTabFragment fragment;
  final GetYuanfenResponse apiGetYuanfen;

  YuanFenNewUiTabCachedPageCallback(YuanFenNewUiTabFragment fragment, GetYuanfenResponse apiGetYuanfen)
  {
    this.fragment = fragment;
    this.apiGetYuanfen = apiGetYuanfen;
  }

  @Override
  public void callBack(ArrayList<AdapterModeMember> list)
  {
    if (Logger.debugEnabled)
      Logger.error("loadYuanfenCache loadYuanfenCache===>" + list + ", apiGetYuanfen.isLocalData() " + this.apiGetYuanfen.isLocalData() + ", isOnDestroy " + this.fragment.isOnDestroy);
    if ((list != null) && (list.size() > 0))
    {
      if ((this.apiGetYuanfen.isLocalData()) && (this.fragment.mListView != null))
      {
        // Cached data is shown first, then an automatic refresh starts shortly after
        new Handler().postDelayed(new Runnable()
        {
          @Override
          public void run()
          {
            // The delayed post can outlive the fragment, so the refresh is skipped once
            // isOnDestroy is set.
            if (!fragment.isOnDestroy)
            {
              fragment.isStartAutoRefresh = true;
              fragment.mListView.startAutoRefresh(MessageFileUtil.getMessageFileTime(fragment.mContext));
            }
          }
        }, 1500L);
      }
      else
      {
        this.fragment.loadAdvertise();
        this.fragment.isRefresh = true;
      }
      this.fragment.onSuccess("localYuanfen", list);
    }
    else
    {
      // A null or empty cache falls back to a network load plus adverts.
      this.fragment.loadYuanFenData(100);
      this.fragment.loadAdvertise();
    }
  }
}
