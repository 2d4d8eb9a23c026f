package com.app.ui.fragment;

import com.base.util.Logger;

/**
 * 加载JS线程
 * 
 * 
 */
class WebViewFragmentClosure13 implements Runnable {
    /** 引用 */
    final WebViewFragment webViewFragment;
    /** URL */
    final String js;
    
    /**
     * 构造器
     */
    WebViewFragmentClosure13(WebViewFragment f, String js) {
        this.webViewFragment = f;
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
