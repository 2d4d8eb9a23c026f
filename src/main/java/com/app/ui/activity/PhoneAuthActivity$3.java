/*
 * Handles the submit button. It sends the typed phone number, the SMS code and the activity's cmd
 * value to verify the phone.
 */
package com.app.ui.activity;

import android.view.View;

import com.analytics.tracker.AnalyticsTracker;
import com.app.chat.ToastUtil;
import com.app.model.request.VerifyPhoneRequest;
import com.app.model.response.VerifyPhoneResponse;
import com.app.net.RequestApi;
import com.app.StringResourceIds;

class PhoneAuthActivity$3 implements View.OnClickListener {
    final PhoneAuthActivity activity;

    PhoneAuthActivity$3(PhoneAuthActivity phoneAuthActivity) {
        this.activity = phoneAuthActivity;
    }

    @Override
    public void onClick(View v) {
        // Only an empty code is rejected here. The phone field is not rechecked, so the server
        // decides on a bad number.
        if ("".equals(this.activity.securityIdEdittext.getText().toString())) {
            ToastUtil.showToast(StringResourceIds.setting_identity_input_security_code);
            return;
        }
        AnalyticsTracker.trackEvent(this.activity.mContext, "sureSaveClick");
        // cmd is 0 by default and becomes 1 only after a successful bind lookup. This lets the
        // same submit carry a different server instruction.
        RequestApi.getInstance().verifyPhone(new VerifyPhoneRequest(this.activity.phoneNumberEdittext.getText().toString(), this.activity.securityIdEdittext.getText().toString(), this.activity.cmd), VerifyPhoneResponse.class, this.activity);
    }
}
