/*
 * Handles the button that requests an SMS verification code. It checks the typed phone number,
 * then sends the request, with the activity as the response callback.
 */
package com.app.ui.activity;

import android.view.View;

import com.analytics.tracker.AnalyticsTracker;
import com.app.chat.ToastUtil;
import com.app.model.request.GetVerifyCodeRequest;
import com.app.model.response.GetVerifyCodeResponse;
import com.app.net.RequestApi;
import com.app.StringResourceIds;

class PhoneAuthActivity$2 implements View.OnClickListener {
    final PhoneAuthActivity activity;

    PhoneAuthActivity$2(PhoneAuthActivity phoneAuthActivity) {
        this.activity = phoneAuthActivity;
    }

    @Override
    public void onClick(View v) {
        AnalyticsTracker.trackEvent(this.activity.mContext, "getShortMessageAuthenticationClick");
        // The number is read fresh on every click, so edits since the last request are picked up.
        String phone = this.activity.phoneNumberEdittext.getText().toString();
        // An empty field shows a prompt toast and sends nothing.
        if ("".equals(phone)) {
            ToastUtil.showToast(StringResourceIds.setting_identity_please_input_number);
        } else if (phone.length() < 11) {
            ToastUtil.showToast(StringResourceIds.setting_identity_input_count_error);
        } else {
            // The activity, as ResponseCallback, shows a loading dialog on start and toasts the
            // server message on success.
            RequestApi.getInstance().getVerifyCode(new GetVerifyCodeRequest(phone), GetVerifyCodeResponse.class, this.activity);
        }
    }
}
