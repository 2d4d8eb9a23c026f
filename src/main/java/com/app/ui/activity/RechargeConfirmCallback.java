/*
 * Answers the recharge dialog on the identity screen. OK opens the response's pay URL in the
 * activity's web view with a fixed title, and Cancel does nothing, leaving the identity screen
 * open.
 */
package com.app.ui.activity;

import com.app.model.response.VerifyIdentityResponse;
import com.app.widget.dialog.ConfirmCallback;

class RechargeConfirmCallback implements ConfirmCallback {
    final IdentityAuthActivity identityAuthActivity;
    final VerifyIdentityResponse response;

    RechargeConfirmCallback(IdentityAuthActivity activity, VerifyIdentityResponse response) {
        this.identityAuthActivity = activity;
        this.response = response;
    }

    @Override
    public void onClickOk() {
        this.identityAuthActivity.showWebViewActivity(this.response.getPayUrl(), "购买服务");
    }

    @Override
    public void onClickCancal() {
    }
}
