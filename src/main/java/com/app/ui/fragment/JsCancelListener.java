/*
 * When a JavaScript confirm or prompt dialog is cancelled without pressing a button, it cancels
 * the pending JsResult, so the page's call gets a negative answer.
 */
package com.app.ui.fragment;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsCancelListener implements DialogInterface.OnCancelListener {
    final WebViewFragment.NativeWebChromeClient parent;

    final JsResult result;

          JsCancelListener(WebViewFragment.NativeWebChromeClient client, JsResult jsResult) {
        this.parent = client;
        this.result = jsResult;
      }

      @Override
      public void onCancel(DialogInterface dialog) {
        this.result.cancel();
      }
    }
