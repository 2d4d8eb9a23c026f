/*
 * Cancels the pending request when the loading dialog is dismissed with back, but only for the
 * getYuanfen and sayHello api names.
 */
package com.app.ui.fragment;

import android.content.DialogInterface;

import com.app.net.RequestApi;
import com.base.widget.DialogCancelListener;

class YuanFenATabLoadingCancelListener implements DialogCancelListener {
    final String apiName;
    final YuanFenATabFragment fragment;

    YuanFenATabLoadingCancelListener(YuanFenATabFragment fragment, String apiName) {
        this.fragment = fragment;
        this.apiName = apiName;
    }

    public void onBackCancel(DialogInterface dialog) {
        if ("/search/getYuanfen".equals(apiName) || "/msg/sayHello".equals(apiName)) {
            // Cancelling a getYuanfen request also clears the fragment's isInit flag.
            if ("/search/getYuanfen".equals(apiName) && fragment.isInit) {
                fragment.isInit = false;
            }
            RequestApi.getInstance().cancelTask(fragment, apiName);
        }
    }
}
