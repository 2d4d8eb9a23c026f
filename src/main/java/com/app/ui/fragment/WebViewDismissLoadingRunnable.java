/*
 * Task that closes the hosting activity's loading dialog, and does nothing if the fragment
 * currently has no activity.
 */
package com.app.ui.fragment;

/**
 * 关闭加载进度条线程
 * 
 * 
 */
class WebViewDismissLoadingRunnable implements Runnable {
    /** 引用 */
    final WebViewFragment webViewFragment;

    /**
     * 构造器
     */
    WebViewDismissLoadingRunnable(WebViewFragment fragment) {
        this.webViewFragment = fragment;
    }

    @Override
    public void run() {
        if (webViewFragment.mActivity != null) {
            webViewFragment.mActivity.dismissLoadingDialog();
        }
    }
}
