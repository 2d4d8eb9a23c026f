/*
 * Keeps page navigation inside the fragment and ties the activity's loading dialog to page loads.
 * Every navigation request is reported as handled, and only URLs starting with "http" are passed
 * to the fragment's loadUrl. The dialog opens when a page starts and closes when the page finishes
 * or reports an error, and each step is logged when debugging is on.
 */
package com.app.ui.fragment;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.base.util.Logger;
import com.base.util.text.StringUtils;

class WebViewFragment$MyWebViewClient extends WebViewClient {
    final WebViewFragment webViewFragment;

    WebViewFragment$MyWebViewClient(WebViewFragment fragment) {
      this.webViewFragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // Returning true stops the WebView from loading the URL itself; an empty URL is dropped
      // here.
      if (StringUtils.isEmpty(url)) {
        return true;
      }
      // The prefix check matches both http and https; any other scheme is dropped without loading.
      if (url.startsWith("http")) {
        this.webViewFragment.loadUrl(view, url);
      }

      return true;
    }
    
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        super.onPageStarted(view, url, favicon);
        if (this.webViewFragment.mActivity != null) {
            this.webViewFragment.mActivity.showLoadingDialog("正在打开页面");
        }
        if (Logger.debugEnabled) {
            Logger.error("onPageStarted" + "打开页面提示框" + url);
        }
    }
    
    @Override
    public void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);

        if (this.webViewFragment.mActivity != null) {
            this.webViewFragment.mActivity.dismissLoadingDialog();
        }

        if (Logger.debugEnabled) {
            Logger.error("onPageFinished" + "取消提示框" + url);
        }
    }
    
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (this.webViewFragment.mActivity != null) {
            this.webViewFragment.mActivity.dismissLoadingDialog();
        }
        // The logged URL is the fragment's stored url field, not failingUrl.
        if (Logger.debugEnabled)
            Logger.error("onReceivedError" + "取消提示框" + this.webViewFragment.url);
    }
  }
