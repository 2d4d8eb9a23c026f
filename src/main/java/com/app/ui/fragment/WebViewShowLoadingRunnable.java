/*
 * Task that shows the hosting activity's loading dialog with the stored text, and skips the call
 * if the fragment has no activity.
 */
package com.app.ui.fragment;

/**
 * 显示进度条线程
 * 
 * 
 */
class WebViewShowLoadingRunnable implements Runnable {
    /** 引用 */
    final WebViewFragment webViewFragment;
    /** 提示文字 */
    final String text;
    
    /**
     * 构造器
     */
    WebViewShowLoadingRunnable(WebViewFragment fragment, String text) {
        this.webViewFragment = fragment;
        this.text = text;
    }
    
    @Override
    public void run() {
        if (webViewFragment.mActivity != null) {
            webViewFragment.mActivity.showLoadingDialog(text);
        }
    }
}
