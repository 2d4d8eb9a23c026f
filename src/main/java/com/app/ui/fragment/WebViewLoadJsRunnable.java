/*
 * Task that passes the stored string to the fragment's WebView through loadUrl; any exception is
 * logged rather than thrown to the caller.
 */
package com.app.ui.fragment;

import com.base.util.Logger;

/**
 * 加载JS线程
 * 
 * 
 */
class WebViewLoadJsRunnable implements Runnable {
    /** 引用 */
    final WebViewFragment webViewFragment;
    /** URL */
    final String js;
    
    /**
     * 构造器
     */
    WebViewLoadJsRunnable(WebViewFragment fragment, String js) {
        this.webViewFragment = fragment;
        this.js = js;
    }

    @Override
    public void run() {
        try {
            webViewFragment.webview.loadUrl(js);
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }
}
