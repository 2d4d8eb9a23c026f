package com.app.ui.fragment;

import android.content.DialogInterface;

import com.app.net.RequestApi;
import com.base.widget.DialogCancelListener;

class YuanFenATabFragmentClosure7 implements DialogCancelListener {
    final String apiName;
    final YuanFenATabFragment fragment;

    YuanFenATabFragmentClosure7(YuanFenATabFragment fragment, String str) {
        this.fragment = fragment;
        apiName = str;
    }

    public void onBackCancel(DialogInterface dialog) {
        if ("/search/getYuanfen".equals(apiName) || "/msg/sayHello".equals(apiName)) {
            if ("/search/getYuanfen".equals(apiName) && fragment.isInit) {
                fragment.isInit = false;
            }
            RequestApi.getInstance().cancelTask(fragment, apiName);
        }
    }
}
