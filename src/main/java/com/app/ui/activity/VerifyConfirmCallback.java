/*
 * Handles the buttons of the low-balance dialog shown after a verification response that carries a
 * pay URL. Confirming opens that URL in the activity's web view screen.
 */
package com.app.ui.activity;

import com.app.model.response.VerifyServicemanResponse;
import com.app.widget.dialog.ConfirmCallback;

final class VerifyConfirmCallback implements ConfirmCallback {
    final SoldierAuthActivity activity;
    final VerifyServicemanResponse response;

    VerifyConfirmCallback(SoldierAuthActivity activity, VerifyServicemanResponse response) {
        super();
        this.activity = activity;
        this.response = response;
    }

    public void onClickOk() {
        activity.showWebViewActivity(response.getPayUrl(), "购买豆币");
    }

    /**
     * Cancelling only closes the dialog's flow; the user stays on the verification screen.
     */
    public void onClickCancal() {
    }
}
