/*
 * Passes the members read from the local store straight to the fragment's onSuccess as
 * localYuanfen data, without checking for a null or empty list.
 */
package com.app.ui.fragment;

import com.app.db.ResultCallback;
import com.app.model.AdapterModeMember;

import java.util.ArrayList;

class YuanFenATabFetchedPageCallback implements ResultCallback<ArrayList<AdapterModeMember>> {
    final YuanFenATabFragment fragment;

    YuanFenATabFetchedPageCallback(YuanFenATabFragment fragment) {
        this.fragment = fragment;
    }

    public void callBack(ArrayList<AdapterModeMember> yflist) {
        fragment.onSuccess("localYuanfen", yflist);
    }
}
