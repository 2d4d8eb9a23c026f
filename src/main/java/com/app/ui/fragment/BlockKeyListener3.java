package com.app.ui.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BlockKeyListener3 implements DialogInterface.OnKeyListener {
      final WebViewFragment.NativeWebChromeClient parent;
      BlockKeyListener3(WebViewFragment.NativeWebChromeClient client) {
        this.parent = client;
      }

      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
      }
    }
