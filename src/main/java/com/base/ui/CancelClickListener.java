/*
 * Negative-button listener for the JavaScript confirm dialog. Cancelling the JsResult makes the
 * page's confirm() call return false.
 */
package com.base.ui;

import android.content.DialogInterface;
import android.webkit.JsResult;

class CancelClickListener implements DialogInterface.OnClickListener {
    final BaseWebChromeClient chromeClient;
    final JsResult result;

    CancelClickListener(BaseWebChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.cancel();
    }
}
