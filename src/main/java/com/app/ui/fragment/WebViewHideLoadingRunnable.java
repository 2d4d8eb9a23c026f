package com.app.ui.fragment;

/**
 * 关闭加载进度条线程
 * 
 * 
 */
class WebViewHideLoadingRunnable implements Runnable {
    /** 引用 */
    final WebViewFragment webViewFragment;

    /**
     * 构造器
     */
    WebViewHideLoadingRunnable(WebViewFragment fragment) {
        this.webViewFragment = fragment;
    }

    @Override
    public void run() {
        if (webViewFragment.mActivity != null) {
            webViewFragment.mActivity.dismissLoadingDialog();
        }
    }
}
