/*
 * Neutral-button listener for the JavaScript prompt dialog. Cancelling the JsPromptResult makes
 * the page's prompt() call return null.
 */
package com.base.ui;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

class PromptCancelListener implements DialogInterface.OnClickListener {
    final BaseWebChromeClient chromeClient;
    final JsPromptResult result;

    PromptCancelListener(BaseWebChromeClient chromeClient, JsPromptResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.cancel();
    }
}
