/*
 * Reports every key event sent to the JavaScript prompt dialog as handled, so back cannot dismiss
 * it and only its buttons settle the result.
 */
package com.app.ui.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

class JsPromptBlockKeyListener implements DialogInterface.OnKeyListener {
      final WebViewFragment.NativeWebChromeClient parent;
      JsPromptBlockKeyListener(WebViewFragment.NativeWebChromeClient client) {
        this.parent = client;
      }

      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
      }
    }
