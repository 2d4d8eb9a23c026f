/*
 * Cancels the in-flight phone request when the user backs out of the loading dialog.
 */
package com.app.ui.activity;

import android.content.DialogInterface;

import com.app.net.RequestApi;
import com.base.widget.DialogCancelListener;

class PhoneAuthActivity$4 implements DialogCancelListener {
    final PhoneAuthActivity activity;
    /**
     * The request key captured when the request started. It tells which task to cancel.
     */
    final String apiName;

    PhoneAuthActivity$4(PhoneAuthActivity phoneAuthActivity, String str) {
        this.activity = phoneAuthActivity;
        this.apiName = str;
    }

    @Override
    public void onBackCancel(DialogInterface dialog) {
        // All three known keys lead to the same cancel call. Any other key is ignored, and nothing
        // is cancelled.
        if ("/setting/getVerifyCode".equals(this.apiName)) {
            RequestApi.getInstance().cancelTask(this.activity, this.apiName);
        } else if ("/setting/verifyPhone".equals(this.apiName)) {
            RequestApi.getInstance().cancelTask(this.activity, this.apiName);
        } else if ("/setting/findBindNum".equals(this.apiName)) {
            RequestApi.getInstance().cancelTask(this.activity, this.apiName);
        }
    }
}
