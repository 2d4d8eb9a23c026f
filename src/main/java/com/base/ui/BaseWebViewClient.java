/*
 * Page-load callbacks for a BaseWebViewActivity's WebView. Link navigations are rerouted through
 * the activity's loadUrl. A loading dialog is shown when a page starts and dismissed when it
 * finishes or fails, and a hidden WebView in a custom layout is made visible when a page finishes.
 */
package com.base.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.base.util.Logger;
import com.base.util.text.StringUtils;

class BaseWebViewClient extends WebViewClient {
    final BaseWebViewActivity activity;

    BaseWebViewClient(BaseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true stops the WebView's own navigation. http and https links are reloaded
        // through activity.loadUrl to get the session header and URL formatting, while links with
        // any other scheme are not loaded at all.
        if (!StringUtils.isEmpty(url) && url.startsWith("http")) {
            activity.loadUrl(view, url);
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (Logger.debugEnabled)
            Logger.error(new StringBuilder().append("onPageStarted打开页面提示框").append(url).toString());
        // A visibility of 0 is View.VISIBLE. The dialog is skipped only for a custom layout whose
        // WebView exists but is hidden, and onPageFinished later reveals that WebView.
        if ((activity.layoutIds <= 0) || (activity.webview == null) || (activity.webview.getVisibility() == 0))
            activity.showLoadingDialog("正在打开页面");
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if ((activity.layoutIds > 0) && (activity.webview != null) && (activity.webview.getVisibility() != 0))
            activity.webview.setVisibility(View.VISIBLE);
        activity.dismissLoadingDialog();
        if (Logger.debugEnabled)
            Logger.error(new StringBuilder().append("onPageFinished取消提示框").append(url).toString());
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.dismissLoadingDialog();
        if (Logger.debugEnabled)
            Logger.error(new StringBuilder().append("onReceivedError取消提示框").append(activity.url).toString());
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // 证书校验失败时不继续加载
        handler.cancel();
    }
}
