/*
 * Handler for the prompt dialog's cancel choice, which sits on the neutral button. It cancels the
 * JsPromptResult so the page's prompt() call returns null.
 */
package com.app.ui.fragment;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

class JsPromptCancelListener implements DialogInterface.OnClickListener {
    final WebViewFragment.NativeWebChromeClient parent;

    final JsPromptResult result;

          JsPromptCancelListener(WebViewFragment.NativeWebChromeClient client, JsPromptResult jsPromptResult) {
        this.parent = client;
        this.result = jsPromptResult;
      }

      @Override
      public void onClick(DialogInterface dialog, int which) {
        this.result.cancel();
      }
    }
