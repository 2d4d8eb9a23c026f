/*
 * Handles a local read for the next page. A null or empty result falls back to a network load; any
 * other result goes to the fragment's onSuccess as localYuanfen data.
 */
package com.app.ui.fragment;

import com.app.db.ResultCallback;
import com.app.model.AdapterModeMember;

import java.util.ArrayList;

class YuanFenATabLoadMoreCallback implements ResultCallback<ArrayList<AdapterModeMember>> {
    final YuanFenATabFragment fragment;

    YuanFenATabLoadMoreCallback(YuanFenATabFragment fragment) {
        this.fragment = fragment;
    }

    public void callBack(ArrayList<AdapterModeMember> yflist) {
        if (yflist == null || yflist.size() <= 0) {
            fragment.loadYuanFenData(100);
        } else {
            fragment.onSuccess("localYuanfen", yflist);
        }
    }
}
