/*
 * Negative-button handler for the JavaScript confirm dialog. It cancels the shared JsResult, which
 * makes the page's confirm() call return false.
 */
package com.app.ui.fragment;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmCancelListener implements DialogInterface.OnClickListener {
    final WebViewFragment.NativeWebChromeClient parent;

    final JsResult result;

          JsConfirmCancelListener(WebViewFragment.NativeWebChromeClient client, JsResult jsResult) { 
        this.parent = client;
        this.result = jsResult;
      }

      @Override
      public void onClick(DialogInterface dialog, int which) {
        this.result.cancel();
      }
    }
