/*
 * Positive-button handler for the JavaScript prompt dialog. It reads the EditText's text at click
 * time and confirms the JsPromptResult with it, so that text becomes what the page's prompt() call
 * returns; an empty field gives an empty string.
 */
package com.app.ui.fragment;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

class JsPromptOkListener implements DialogInterface.OnClickListener {
    final WebViewFragment.NativeWebChromeClient parent;

    final JsPromptResult result;

    final EditText text;

          JsPromptOkListener(WebViewFragment.NativeWebChromeClient client, JsPromptResult jsPromptResult, EditText editText) {
        this.parent = client;
        this.result = jsPromptResult;
        this.text = editText;
      }

      @Override
      public void onClick(DialogInterface dialog, int which) {
        this.result.confirm(this.text.getText().toString());
      }
    }
