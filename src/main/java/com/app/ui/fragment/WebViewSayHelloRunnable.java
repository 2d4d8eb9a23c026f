/*
 * Task that opens the loading dialog and then sends a greeting request for the stored user id,
 * with SayHelloCallback handling the reply. The dialog is opened first so the callback can attach
 * its cancel listener to it when the request starts.
 */
package com.app.ui.fragment;

import com.app.net.RequestApi;
import com.app.model.request.SayHelloRequest;
import com.app.model.response.SayHelloResponse;

/**
 * 打招呼线程
 * 
 * 
 */
class WebViewSayHelloRunnable implements Runnable {
    /** 引用 */
    final WebViewFragment webViewFragment;
    /** 用户id */
    final String uid;

    /**
     * 构造器
     */
    WebViewSayHelloRunnable(WebViewFragment fragment, String uid) {
        this.webViewFragment = fragment;
        this.uid = uid;
    }

    @Override
    public void run() {
        webViewFragment.mActivity.showLoadingDialog("打招呼中...");
        RequestApi.getInstance().sayHello(new SayHelloRequest(uid, 15), SayHelloResponse.class, new SayHelloCallback(this));
    }
}
