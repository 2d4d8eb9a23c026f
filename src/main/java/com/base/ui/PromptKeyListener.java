/*
 * Key listener for the JavaScript prompt dialog. It reports every key event as handled, so the
 * back key cannot cancel the prompt.
 */
package com.base.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class PromptKeyListener implements DialogInterface.OnKeyListener {
    final BaseWebChromeClient chromeClient;

    PromptKeyListener(BaseWebChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
