/*
 * Cancels a running greeting request when the user backs out of the loading dialog. It gives
 * RequestApi the same callback and apiName the request was sent with.
 */
package com.app.ui.fragment;

import android.content.DialogInterface;

import com.app.net.RequestApi;
import com.base.util.http.ResponseCallback;
import com.base.widget.DialogCancelListener;

/**
 * 打招呼取消监听器
 * 
 * 
 */
class SayHelloCancelListener implements DialogCancelListener {
    /** 上级 */
    final SayHelloCallback parent;
    /** URL */
    final String apiName;
    /** 回调 */
    final ResponseCallback callBack;

    /**
     * 构造器
     */
    SayHelloCancelListener(SayHelloCallback callback, String apiName, ResponseCallback callBack) {
        this.parent = callback;
        this.apiName = apiName;
        this.callBack = callBack;
    }

    @Override
    public void onBackCancel(DialogInterface dialog) {
        // Only the greeting endpoint is cancelled; a listener built with any other apiName does
        // nothing.
        if ("/msg/sayHello".equals(apiName)) {
            RequestApi.getInstance().cancelTask(callBack, apiName);
        }
    }
}
