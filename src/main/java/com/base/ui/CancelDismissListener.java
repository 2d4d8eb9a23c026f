/*
 * Cancel listener for the confirm and prompt dialogs. When a dialog is cancelled instead of
 * answered with a button, it cancels the pending JsResult.
 */
package com.base.ui;

import android.content.DialogInterface;
import android.webkit.JsResult;

class CancelDismissListener implements DialogInterface.OnCancelListener {
    final BaseWebChromeClient chromeClient;
    final JsResult result;

    CancelDismissListener(BaseWebChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        result.cancel();
    }
}
