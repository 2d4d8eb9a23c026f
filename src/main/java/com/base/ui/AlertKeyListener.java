/*
 * Key listener for the JavaScript alert dialog. It reports every key event as handled, so the back
 * key never reaches the dialog.
 */
package com.base.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class AlertKeyListener implements DialogInterface.OnKeyListener {
    final BaseWebChromeClient chromeClient;

    AlertKeyListener(BaseWebChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
