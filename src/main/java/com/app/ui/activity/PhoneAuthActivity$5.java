/*
 * Handles the two buttons of the dialog shown when phone verification fails with certain codes.
 */
package com.app.ui.activity;

import com.app.model.request.FindBindNumRequest;
import com.app.model.response.FindBindNumResponse;
import com.app.net.RequestApi;
import com.app.widget.dialog.ConfirmCallback;

class PhoneAuthActivity$5 implements ConfirmCallback {
    final PhoneAuthActivity activity;

    PhoneAuthActivity$5(PhoneAuthActivity phoneAuthActivity) {
        this.activity = phoneAuthActivity;
    }

    @Override
    public void onClickOk() {
        // This button clears both fields so the user can enter a different number.
        this.activity.phoneNumberEdittext.setText("");
        this.activity.securityIdEdittext.setText("");
    }

    @Override
    public void onClickCancal() {
        // This button keeps the number, clears the old code and queries the binding for that
        // number. A successful reply sets cmd to 1 for the next submit.
        this.activity.securityIdEdittext.setText("");
        RequestApi.getInstance().findBindNum(new FindBindNumRequest(this.activity.phoneNumberEdittext.getText().toString()), FindBindNumResponse.class, this.activity);
    }
}
