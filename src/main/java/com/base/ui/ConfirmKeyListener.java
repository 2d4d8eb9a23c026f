/*
 * Key listener for the JavaScript confirm dialog. It consumes every key event, so the back key
 * cannot cancel the dialog.
 */
package com.base.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ConfirmKeyListener implements DialogInterface.OnKeyListener {
    final BaseWebChromeClient chromeClient;

    ConfirmKeyListener(BaseWebChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
