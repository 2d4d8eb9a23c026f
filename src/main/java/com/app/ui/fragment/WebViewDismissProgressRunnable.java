/*
 * Task that dismisses the activity's loading dialog; the null check skips the call when the
 * fragment is detached from its activity.
 */
package com.app.ui.fragment;

/**
 * 关闭进度条线程
 * 
 * 
 */
class WebViewDismissProgressRunnable implements Runnable {
    /** 引用 */
    final WebViewFragment webViewFragment;

    /**
     * 构造器
     */
    WebViewDismissProgressRunnable(WebViewFragment fragment) {
        this.webViewFragment = fragment;
    }

    @Override
    public void run() {
        if (webViewFragment.mActivity != null) {
            webViewFragment.mActivity.dismissLoadingDialog();
        }
    }
}
