package com.app.ui.fragment;

/**
 * 关闭加载进度条线程
 * 
 * 
 */
class WebViewFragmentClosure5 implements Runnable {
    /** 引用 */
    final WebViewFragment webViewFragment;

    /**
     * 构造器
     */
    WebViewFragmentClosure5(WebViewFragment f) {
        this.webViewFragment = f;
    }

    @Override
    public void run() {
        if (webViewFragment.mActivity != null) {
            webViewFragment.mActivity.dismissLoadingDialog();
        }
    }
}
