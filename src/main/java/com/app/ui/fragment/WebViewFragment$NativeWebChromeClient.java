/*
 * Replaces the WebView's JavaScript alert, confirm and prompt boxes with native AlertDialogs, and
 * records that a page title has arrived. Each dialog gets listener objects that hold its JsResult.
 * Alert confirms at once, while confirm and prompt wait for a button. Key listeners on all three
 * dialogs consume key events, and each handler returns true to tell the WebView the box is handled
 * here.
 */
package com.app.ui.fragment;

import android.app.AlertDialog;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import com.base.util.Logger;
import com.base.util.text.StringUtils;

class WebViewFragment$NativeWebChromeClient extends WebChromeClient {
    final WebViewFragment webViewFragment;

    WebViewFragment$NativeWebChromeClient(WebViewFragment fragment) {
      this.webViewFragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
      super.onReceivedTitle(view, title);
      // The flag means only the first non-empty title counts; once isSetTitle is true, later
      // titles are ignored.
      if ((!(StringUtils.isEmpty(title))) && (!(this.webViewFragment.isSetTitle))) {
        if (Logger.debugEnabled) {
          Logger.debug("BaseWebViewActivity 标题：" + title);
        }
        this.webViewFragment.isSetTitle = true;
      }
    }

    @Override
    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
      super.onReceivedTouchIconUrl(view, url, precomposed);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
      return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
      try
      {
        AlertDialog.Builder builder = new AlertDialog.Builder(view
          .getContext());
        builder.setMessage(message).setPositiveButton("确定", null);
        builder.setOnKeyListener(new BlockKeyListener(this));
        // Because the alert cannot be cancelled and its keys are blocked, only the button closes
        // it.
        builder.setCancelable(false);
        builder.create().show();
        // The result is confirmed right after showing the dialog, so the page's alert() returns
        // without waiting for the user to tap the button.
        result.confirm();
      } catch (Exception e) {
        e.printStackTrace();
      }
      return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
      AlertDialog.Builder builder = new AlertDialog.Builder(view
        .getContext());
      builder.setMessage(message);
      builder.setPositiveButton("确定", new JsConfirmOkListener(
        this, result));
      builder.setNegativeButton("取消", new JsConfirmCancelListener(
        this, result));
      // If the dialog is cancelled without a button, the cancel listener still settles the result,
      // so the page does not stay blocked.
      builder.setOnCancelListener(new JsCancelListener(this, result));
      builder.setOnKeyListener(new JsConfirmBlockKeyListener(this));
      builder.create().show();
      return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
      AlertDialog.Builder builder = new AlertDialog.Builder(view
        .getContext());
      builder.setMessage(message);
      EditText editText = new EditText(view.getContext());
      editText.setSingleLine();
      // The field starts with the page's defaultValue, and JsPromptOkListener reads it when the
      // positive button is clicked.
      editText.setText(defaultValue);
      builder.setView(editText);
      builder.setPositiveButton("确定", new JsPromptOkListener(
        this, result, editText));
      builder.setNeutralButton("取消", new JsPromptCancelListener(
        this, result));
      builder.setOnCancelListener(new JsCancelListener(this, result));
      builder.setOnKeyListener(new JsPromptBlockKeyListener(this));
      builder.create().show();
      return true;
    }
  }
