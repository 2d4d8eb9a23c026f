/*
 * Shows the page's JavaScript alert, confirm and prompt calls as native AlertDialogs, and passes
 * the first page title to the activity. Small listener classes settle each dialog's JsResult, and
 * key listeners that consume every key keep the back key from closing the dialogs. Returning true
 * from each dialog hook tells the WebView that this client shows the dialog itself.
 */
package com.base.ui;

import android.app.AlertDialog;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import com.base.util.Logger;

class BaseWebChromeClient extends WebChromeClient {
    final BaseWebViewActivity activity;

    BaseWebChromeClient(BaseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // isSetTitle is shared with the activity. Once it is set, titles from later pages are
        // ignored, so updateTitle receives only the first one.
        if (!activity.isSetTitle) {
            if (Logger.debugEnabled) {
                Logger.debug(new StringBuilder().append("BaseWebViewActivity 标题：").append(title).toString());
            }
            activity.updateTitle(title);
            activity.isSetTitle = true;
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        try {
            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            b.setMessage(message).setPositiveButton("确定", null);
            b.setOnKeyListener(new AlertKeyListener(this));
            b.setCancelable(false);
            b.create().show();
            // The result is confirmed right after show(), so the script resumes without waiting
            // for the button, which only closes the dialog. If building or showing throws,
            // confirm() is skipped and the exception is only printed.
            result.confirm();
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
        b.setMessage(message);
        // The positive button makes the script's confirm() return true and the negative button
        // makes it return false. CancelDismissListener also resolves it as false if the dialog is
        // cancelled.
        b.setPositiveButton("确定", new ConfirmClickListener(this, result));
        b.setNegativeButton("取消", new CancelClickListener(this, result));
        b.setOnCancelListener(new CancelDismissListener(this, result));
        b.setOnKeyListener(new ConfirmKeyListener(this));
        b.create().show();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
        b.setMessage(message);
        EditText input = new EditText(view.getContext());
        input.setSingleLine();
        input.setText(defaultValue);
        b.setView(input);
        // Confirming returns the EditText text, which starts as defaultValue. The neutral button
        // and cancellation both cancel the prompt result.
        b.setPositiveButton("确定", new PromptConfirmListener(this, result, input));
        b.setNeutralButton("取消", new PromptCancelListener(this, result));
        b.setOnCancelListener(new CancelDismissListener(this, result));
        b.setOnKeyListener(new PromptKeyListener(this));
        b.create().show();
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }

    @Override
    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        super.onReceivedTouchIconUrl(view, url, precomposed);
    }
}
