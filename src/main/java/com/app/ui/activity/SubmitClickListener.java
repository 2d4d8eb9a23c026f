/*
 * Checks the identity form before sending, testing the name first. An empty name or card number
 * shows a prompt toast. Only when both are filled does it send a verify request, whose reply goes
 * to the identity activity's ResponseCallback methods.
 */
package com.app.ui.activity;

import android.view.View;

import com.app.StringResourceIds;
import com.app.chat.ToastUtil;
import com.app.model.request.VerifyIdentityRequest;
import com.app.model.response.VerifyIdentityResponse;
import com.app.net.RequestApi;

class SubmitClickListener implements View.OnClickListener {
    final IdentityAuthActivity identityAuthActivity;

    SubmitClickListener(IdentityAuthActivity activity) {
        this.identityAuthActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only exactly empty text is rejected; whitespace-only input passes and is sent as typed.
        if("".equals(this.identityAuthActivity.srealNameEdittext.getText().toString())) {
            ToastUtil.showToast(StringResourceIds.setting_identity_input_realname);
        } else if("".equals(this.identityAuthActivity.idCardEdittext.getText().toString())) {
            ToastUtil.showToast(StringResourceIds.setting_identity_input_id_card);
        } else {
            VerifyIdentityRequest request = new VerifyIdentityRequest(this.identityAuthActivity.srealNameEdittext.getText().toString(), this.identityAuthActivity.idCardEdittext.getText().toString());
            RequestApi.getInstance().verifyIdentity(request, VerifyIdentityResponse.class, this.identityAuthActivity);
        }

    }
}
