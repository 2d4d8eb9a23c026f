/*
 * Screen for verifying identity by real name and ID card number. onCreate wires the back button
 * and title. init then either shows the current user's verified name and masked card number or
 * hides that block, and listener attaches the submit and soldier buttons. The activity is also the
 * response callback for the verify request: it shows and dismisses a loading dialog and offers a
 * recharge dialog when the reply carries a pay URL. On success it copies the typed values into the
 * current user, tracks them, posts them as a NamePair event and closes.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.view.View;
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
import com.app.event.NamePair;
import com.app.model.User;
import com.app.model.response.VerifyIdentityResponse;
import com.app.ui.AAHLBaseActivity;
import com.app.widget.dialog.CommonDiaLog;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.http.ResponseCallback;
import com.base.util.text.StringUtils;
import com.base.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class IdentityAuthActivity extends AAHLBaseActivity implements ResponseCallback {
    /**
     * Left package-private because SubmitClickListener reads both edit texts directly.
     */
    EditText srealNameEdittext;
    EditText idCardEdittext;
    private TextView authedInformation;
    private Button submitButton;
    private TextView soldierButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setIsInitViewShowMenu(false);
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutIds.identity_auth_layout);
        // Looked up only after setContentView has inflated the layout that holds the fragment.
        ActionBarFragment fragment = (ActionBarFragment)this.getSupportFragmentManager().findFragmentById(ViewIds.action_bar_fragment);
        fragment.setLeftButton(DrawableIds.btn_back_selector, new BackClickListener(this));
        fragment.setTitle(StringResourceIds.setting_integrity_auth_identity_auth);
        // init must run before listener, because listener attaches to the buttons that init looks
        // up.
        this.init();
        this.listener();
    }

    private void init() {
        this.authedInformation = (TextView)this.findViewById(ViewIds.authed_information);
        this.srealNameEdittext = (EditText)this.findViewById(ViewIds.sreal_name_edittext);
        this.idCardEdittext = (EditText)this.findViewById(ViewIds.id_card_edittext);
        this.submitButton = (Button)this.findViewById(ViewIds.submit_button);
        this.soldierButton = (TextView)this.findViewById(ViewIds.soldier_button);
        User user = AAHLApplication.getInstance().getCurrentUser();
        if(user != null && user.getIsVerifyIdentity() == 1 && user.getCardNo() != null) {
            try {
                // Show the card number masked, keeping its first 3 and last 4 characters
                String cardNumber = user.getCardNo();
                String results = cardNumber.substring(0, 3);
                StringBuffer buffer = new StringBuffer();
                StringBuffer str = buffer.append(results);
                // For an 18-character number, len is 11: the result is the first 3 characters, 11
                // asterisks and the last 4. At 7 characters no asterisks are added. Below 7 the
                // kept ends overlap, and below 4 the substring call throws into the catch.
                int len = cardNumber.length() - 7;

                for(int i = 0; i < len; ++i) {
                    str.append("*");
                }

                str.append(cardNumber.substring(cardNumber.length() - 4, cardNumber.length()));
                String result_user = str.toString();
                this.authedInformation.setText("身份证号\t" + result_user);
                TextView req = (TextView)this.findViewById(ViewIds.identity_auth_text2);
                req.setVisibility(View.VISIBLE);
                this.authedInformation.setVisibility(View.VISIBLE);
                this.findViewById(ViewIds.authed_information_layout).setVisibility(View.VISIBLE);
                TextView realName = (TextView)this.findViewById(ViewIds.authed_information_name);
                realName.setText("姓名\t\t\t\t\t" + user.getName());
            } catch (Exception e) {
                e.printStackTrace();
                ((TextView)this.findViewById(ViewIds.identity_auth_text2)).setVisibility(View.GONE);
                this.findViewById(ViewIds.authed_information_layout).setVisibility(View.GONE);
                this.authedInformation.setVisibility(View.GONE);
                this.submitButton.setText(StringResourceIds.rednquestions_answer_btn_text);
            }
        } else {
            ((TextView)this.findViewById(ViewIds.identity_auth_text2)).setVisibility(View.GONE);
            this.findViewById(ViewIds.authed_information_layout).setVisibility(View.GONE);
            this.authedInformation.setVisibility(View.GONE);
            this.submitButton.setText(StringResourceIds.rednquestions_answer_btn_text);
        }

    }

    private void listener() {
        this.submitButton.setOnClickListener(new SubmitClickListener(this));
        this.soldierButton.setOnClickListener(new SoldierClickListener(this));
    }

    @Override
    public void onResponeStart(String apiName) {
        if("/setting/verifyIdentity".equals(apiName)) {
            this.showLoadingDialog("\u8bf7\u7a0d\u540e");
        }

        // Only the verify call shows the loading dialog, but the cancel listener is attached to
        // whatever loading dialog exists, for any API name.
        LoadingDialog dialog = this.getLoadingDialog();
        if(dialog != null) {
            // Backing out of the dialog lets LoadingCancelListener cancel the verify task.
            dialog.setCancelListener(new LoadingCancelListener(this, apiName));
        }

    }

    @Override
    public void onLoading(String apiName, long count, long current) {
    }

    @Override
    public void onSuccess(String apiName, Object result) {
        // The dialog is dismissed before the result is handled, including replies of other types.
        this.dismissLoadingDialog();
        if(result instanceof VerifyIdentityResponse) {
            VerifyIdentityResponse response = (VerifyIdentityResponse)result;
            ToastUtil.showToast(response.getMsg());
            // A non-empty pay URL takes priority over isSucceed: the user is asked to recharge and
            // the screen stays open.
            if(!StringUtils.isEmpty(response.getPayUrl())) {
                CommonDiaLog dialog = CommonDiaLog.newInstanceWithArray(6, new String[]{"豆币余额不足", "验证身份需要花费60豆币,您的当前余额不足!", "是否确定立即充值？"}, new RechargeConfirmCallback(this, response));
                dialog.showSafely(this.getSupportFragmentManager());
            } else if(response.getIsSucceed() == 1) {
                User input = AAHLApplication.getInstance().getCurrentUser();
                // The values are read from the edit texts as they are now, falling back to empty
                // strings when a field is null.
                String realName = "";
                if(this.srealNameEdittext != null) {
                    realName = this.srealNameEdittext.getText().toString();
                }

                String cardNo = "";
                if(this.idCardEdittext != null) {
                    cardNo = this.idCardEdittext.getText().toString();
                }

                // With no current user, the in-memory update is skipped, but the tracking, the
                // event and finish still happen.
                if(input != null) {
                    input.setName(realName);
                    input.setCardNo(cardNo);
                    input.setIsVerifyIdentity(1);
                }

                Map<String, String> map = new HashMap<>();
                map.put("name", realName);
                map.put("id", cardNo);
                ToastUtil.trackEvent(3, map);
                NamePair info = new NamePair(realName, cardNo);
                EventBusHelper.getInstance().post(info);
                this.finish();
            }
        }

    }

    @Override
    public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
        // Any failure dismisses the dialog and toasts the server message, whatever the API name.
        this.dismissLoadingDialog();
        ToastUtil.showToast(strMsg);
    }
}
