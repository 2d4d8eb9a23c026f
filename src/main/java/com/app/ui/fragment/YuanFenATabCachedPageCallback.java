/*
 * Receives the members read from the local cache and decides what to load next.
 */
package com.app.ui.fragment;

import android.os.Handler;

import com.app.db.ResultCallback;
import com.app.model.AdapterModeMember;
import com.app.model.response.GetYuanfenResponse;
import com.base.util.Logger;

import java.util.ArrayList;

class YuanFenATabCachedPageCallback implements ResultCallback<ArrayList<AdapterModeMember>> {
    final GetYuanfenResponse apiGetYuanfen;
    final YuanFenATabFragment fragment;

    YuanFenATabCachedPageCallback(YuanFenATabFragment fragment, GetYuanfenResponse response) {
        this.fragment = fragment;
        apiGetYuanfen = response;
    }

    public void callBack(ArrayList<AdapterModeMember> yflist) {
        if (Logger.debugEnabled) {
            Logger.error("loadYuanfenCache loadYuanfenCache===>" + yflist + ", apiGetYuanfen.isLocalData() " + apiGetYuanfen.isLocalData() + ", isOnDestroy " + fragment.isOnDestroy);
        }
        // When the cache is null or empty, falls back to loadYuanFenData and fetches the adverts.
        if (yflist == null || yflist.size() <= 0) {
            fragment.loadYuanFenData(100);
            fragment.loadAdvertise();
            return;
        }
        // Local data with a list view present schedules an automatic refresh 1500 ms later.
        // Otherwise the adverts load now and isRefresh is set. In either case the cached rows are
        // shown at once through onSuccess.
        if (apiGetYuanfen.isLocalData() && fragment.mListView != null) {
            new Handler().postDelayed(new YuanFenATabAutoRefreshRunnable(this), 1500);
        } else {
            fragment.loadAdvertise();
            fragment.isRefresh = true;
        }
        fragment.onSuccess("localYuanfen", yflist);
    }
}
