/*
 * Reports every key event on the JavaScript confirm dialog as handled, so back and other keys
 * cannot close it and only its buttons settle the result.
 */
package com.app.ui.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

class JsConfirmBlockKeyListener implements DialogInterface.OnKeyListener {
      final WebViewFragment.NativeWebChromeClient parent;
    
      JsConfirmBlockKeyListener(WebViewFragment.NativeWebChromeClient client) {
        this.parent = client;
      }

      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
      }
    }
