/*
 * Phone verification screen. The user requests an SMS code, then submits it to verify the number.
 * Every request reports back through this class's ResponseCallback methods, keyed by API path. For
 * certain verify failures a dialog offers a bind lookup, and a successful lookup sets cmd to 1 so
 * the next submit carries it. On a successful verify, the current user's mobile number is updated,
 * the change is broadcast on the event bus and the screen closes.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.chat.EventBusHelper;
import com.app.chat.ToastUtil;
import com.app.event.TextHolder;
import com.app.model.User;
import com.app.model.response.FindBindNumResponse;
import com.app.model.response.GetVerifyCodeResponse;
import com.app.model.response.VerifyPhoneResponse;
import com.app.ui.AAHLBaseActivity;
import com.app.widget.dialog.CommonDiaLog;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.http.ResponseCallback;
import com.base.util.text.StringUtils;
import com.base.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class PhoneAuthActivity extends AAHLBaseActivity implements ResponseCallback {
    private TextView authedInformation;
    /**
     * Sent with each verify request. It is set to 1 only by a successful bind lookup and reset to
     * 0 after every verify response, success or failure.
     */
    int cmd = 0;
    EditText phoneNumberEdittext;
    private Button securityButton;
    EditText securityIdEdittext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setIsInitViewShowMenu(false);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.phone_auth_layout);
        ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(ViewIds.action_bar_fragment);
        actionBarFragment.setLeftButton(DrawableIds.btn_back_selector, new PhoneAuthActivity$1(this));
        actionBarFragment.setTitle(StringResourceIds.setting_integrity_auth_phone_auth);
        // The user may be null. The check below treats that the same as having no mobile number.
        User user = AAHLApplication.getInstance().getCurrentUser();
        this.authedInformation = (TextView) findViewById(ViewIds.authed_information);
        this.phoneNumberEdittext = (EditText) findViewById(ViewIds.phone_number_edittext);
        this.securityIdEdittext = (EditText) findViewById(ViewIds.security_id_edittext);
        this.securityButton = (Button) findViewById(ViewIds.security_button);
        // Visibility 8 is View.GONE and 0 is View.VISIBLE. The already-verified number block is
        // shown only when the user has a non-empty mobile.
        if (user == null || StringUtils.isEmpty(user.getMobile())) {
            ((TextView) findViewById(ViewIds.phone_auth_text2)).setVisibility(8);
            findViewById(ViewIds.authed_information_layout).setVisibility(8);
            this.authedInformation.setVisibility(8);
        } else {
            ((TextView) findViewById(ViewIds.phone_auth_text2)).setVisibility(0);
            this.authedInformation.setVisibility(0);
            // Renders as the localized phone label, a colon, a tab, then the stored number.
            this.authedInformation.setText(getResources().getString(StringResourceIds.setting_identity_phone_number) + ":\t" + user.getMobile());
            findViewById(ViewIds.authed_information_layout).setVisibility(0);
        }
        this.securityButton.setOnClickListener(new PhoneAuthActivity$2(this));
        ((Button) findViewById(ViewIds.submit_button)).setOnClickListener(new PhoneAuthActivity$3(this));
    }

    @Override
    public void onResponeStart(String key) {
        // A loading dialog appears only for the three phone API keys. Other keys reach the
        // cancel-listener step with whatever dialog already exists.
        if ("/setting/getVerifyCode".equals(key)) {
            showLoadingDialog("请稍后");
        } else if ("/setting/verifyPhone".equals(key)) {
            showLoadingDialog("请稍后");
        } else if ("/setting/findBindNum".equals(key)) {
            showLoadingDialog("请稍后");
        }
        // A fresh cancel listener is attached for each request, bound to this key, so backing out
        // cancels the matching task.
        LoadingDialog mLoadingDialog = getLoadingDialog();
        if (mLoadingDialog != null) {
            mLoadingDialog.setCancelListener(new PhoneAuthActivity$4(this, key));
        }
    }

    @Override
    public void onLoading(String key, long count, long current) {
    }

    @Override
    public void onSuccess(String key, Object object) {
        // The loading dialog is dismissed first for every response type.
        dismissLoadingDialog();
        if (object instanceof GetVerifyCodeResponse) {
            GetVerifyCodeResponse verifyCodeResponse = (GetVerifyCodeResponse) object;
            ToastUtil.showToast(verifyCodeResponse.getMsg());
        } else if (object instanceof VerifyPhoneResponse) {
            VerifyPhoneResponse phoneResponse = (VerifyPhoneResponse) object;
            ToastUtil.showToast(phoneResponse.getMsg());
            // cmd is reset as soon as any verify reply arrives, so a bind-lookup flag is used for
            // one submit only.
            this.cmd = 0;
            // Only an isSucceed value of 1 counts as verified. Any other value just shows the
            // server message.
            if (phoneResponse.getIsSucceed() == 1) {
                String moble;
                User user = AAHLApplication.getInstance().getCurrentUser();
                // The number is read back from the field rather than from the response. It falls
                // back to an empty string if the field is null.
                if (this.phoneNumberEdittext != null) {
                    moble = this.phoneNumberEdittext.getText().toString();
                } else {
                    moble = "";
                }
                // Updates the in-memory current user so other screens see the number as verified.
                if (user != null) {
                    user.setMobile(moble);
                    user.setIsVerifyMobile(1);
                }
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("phone", moble);
                ToastUtil.trackEvent(2, hashMap);
                // Posts the new number on the event bus before finishing, so listeners can refresh
                // without reloading the user.
                EventBusHelper.getInstance().post(new TextHolder(moble));
                finish();
            }
        } else if (object instanceof FindBindNumResponse) {
            FindBindNumResponse bindNumResponse = (FindBindNumResponse) object;
            // Only a successful lookup arms cmd. A failed one leaves it unchanged and just toasts
            // the message.
            if (bindNumResponse.getIsSucceed() == 1) {
                this.cmd = 1;
            }
            ToastUtil.showToast(bindNumResponse.getMsg());
        }
    }

    @Override
    public void onFailure(String key, Throwable throwable, int code, String responseString) {
        dismissLoadingDialog();
        // Only verify failures are mapped code by code. Every other key falls through to a plain
        // toast of responseString.
        if ("/setting/verifyPhone".equals(key)) {
            // Codes -17, -6 and -16 all open the same dialog, whose buttons either clear the form
            // or start the bind lookup.
            if (code == -17) {
                showPhoneAuthDialog();
            } else if (code == -6) {
                showPhoneAuthDialog();
            } else if (code == -16) {
                showPhoneAuthDialog();
            } else if (code == -18) {
                ToastUtil.showToast("号码不是数字");
            } else if (code == -15) {
                ToastUtil.showToast("验证码有误");
            } else if (StringUtils.isEmpty(responseString)) {
                ToastUtil.showToast("加载失败");
            } else {
                ToastUtil.showToast(responseString);
            }
            // Reset so that a failed submit never leaves the bind-lookup flag set for the next
            // attempt.
            this.cmd = 0;
            return;
        }
        ToastUtil.showToast(responseString);
    }

    private void showPhoneAuthDialog() {
        // The array holds the dialog title, body text, an empty third slot and two button labels.
        // PhoneAuthActivity$5 handles both buttons.
        CommonDiaLog.newInstanceWithArray(2, new String[]{getResources().getString(StringResourceIds.str_aahl_dialog_title), getResources().getString(StringResourceIds.setting_identity_phone_auth_dialog_text), "", getResources().getString(StringResourceIds.setting_identity_phone_relogin), getResources().getString(StringResourceIds.setting_identity_phone_unbind)}, new PhoneAuthActivity$5(this)).show(getSupportFragmentManager(), "dialog");
    }
}
