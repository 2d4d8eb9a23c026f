/*
 * Positive-button listener for the JavaScript prompt dialog. It reads the EditText when the button
 * is clicked, so the user's edits are included, and confirms the JsPromptResult with that text as
 * prompt()'s return value.
 */
package com.base.ui;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

class PromptConfirmListener implements DialogInterface.OnClickListener {
    final BaseWebChromeClient chromeClient;
    final JsPromptResult result;
    final EditText input;

    PromptConfirmListener(BaseWebChromeClient chromeClient, JsPromptResult result, EditText input) {
        this.chromeClient = chromeClient;
        this.result = result;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm(input.getText().toString());
    }
}
