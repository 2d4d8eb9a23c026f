/*
 * Runs phone-number registration: the user enters a phone number, asks the server for a
 * verification code, then submits that code to register. Both requests go through RequestApi with
 * this activity as the callback, so onResponeStart, onSuccess and onFailure branch on the method
 * path ("/setting/regVerifyCode" or "/user/mobileReg"). The random string made for the code
 * request is kept in a field and sent again with every registration request. A registration that
 * reaches onSuccess logs the app in, stores the account locally, opens the home screen and closes
 * this one. Three server error codes instead open a dialog that retries with the relieve-register
 * type.
 */
package com.app.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.analytics.tracker.AnalyticsTracker;
import com.app.AAHLApplication;
import com.app.ColorRes;
import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.chat.ToastUtil;
import com.app.prefs.AppPreferences;
import com.app.db.AccountDatabase;
import com.app.model.AccountInfo;
import com.app.model.User;
import com.app.model.request.GetRegVerifyCodeRequest;
import com.app.model.request.MobileRegRequest;
import com.app.model.response.GetVerifyCodeResponse;
import com.app.model.response.RegisterResponse;
import com.app.net.RequestApi;
import com.app.ui.AAHLBaseActivity;
import com.app.widget.dialog.CommonDiaLog;
import com.app.widget.dialog.ConfirmCallback;
import com.base.ui.fragment.ActionBarClickListener;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.date.DateUtils;
import com.base.util.http.ResponseCallback;
import com.base.util.text.StringUtils;
import com.base.widget.DialogCancelListener;
import com.base.widget.LoadingDialog;

/**
 * 这是手机验证界面
 */
public class PhoneVerificationActivity extends AAHLBaseActivity implements View.OnClickListener, ResponseCallback {
    /**
     * 手机号码输入框
     */
    EditText mEditText_phone;
    /**
     * 验证码输入框
     */
    EditText mEditText_verification;
    /**
     * 下一步按钮
     */
    private Button mButton_next;
    /**
     * 获取验证码按钮
     */
    private Button mButton_obtaion;
    /**
     * 标记身份正常注册
     */
    private final int NORMAL_REGISTER = 0;
    /**
     * 标记身份解放注册
     */
    private final int NORMAL_RELIEVEREGISTER = 1;
    /**
     * 标记验证码错误
     */
    private final int VERIFICATIONAMOUNT = -2;
    /**
     * 标记账号被锁定
     */
    private final int BLACKLIST = -6;
    /**
     * 标记手机已认证
     */
    private final int AUTHENTICATED = -17;
    /**
     * 标记手机重复验证
     */
    private final int VERIFICATION = -16;
    /**
     * 年龄
     */
    int mUserAge;
    /**
     * 性别
     */
    int mUserGender;
    /**
     * 请求随机字符串
     */
    String randomString;
    /**
     * 用户详细信息
     */
    private User user;

    /**
     * Reads the age and gender passed by the previous screen, then builds the UI; a missing extra
     * leaves age or gender at 0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up its views by id.
        setContentView(LayoutIds.activity_phone_verification_layout);
        mUserAge = getIntent().getIntExtra("userage",0);
        mUserGender = getIntent().getIntExtra("userGender",0);
        initView();
    }

    /**
     * 初始化UI控件。
     */
    private void initView() {

        setActionBarFragment((ActionBarFragment) getSupportFragmentManager().findFragmentById(ViewIds.id_actionbarbragment));
        setTextView((TextView) findViewById(ViewIds.id_textview_account));
        mEditText_phone = (EditText) findViewById(ViewIds.id_edittext_phone);
        mEditText_verification = (EditText) findViewById(ViewIds.id_edittext_verification);
        mButton_next = (Button) findViewById(ViewIds.id_button_next);
        mButton_obtaion = (Button) findViewById(ViewIds.id_button_obtain);
        // Listeners are attached only after both buttons are found, since setViewOnClicl
        // dereferences the fields.
        setViewOnClicl();
        // The phone field gets focus and the keyboard opens as soon as the screen appears.
        popupSoftKeyboard(mEditText_phone);
    }
    /**
     * 弹出软键盘
     */
    private void popupSoftKeyboard(EditText editText) {
        // ALWAYS_VISIBLE keeps the keyboard open, and ADJUST_RESIZE shrinks the window so the
        // buttons stay reachable above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        editText.requestFocus();
        ToastUtil.showSoftInput(editText);
    }
    /**
     * 设置已有账号登录链接
     */
    private void setTextView(TextView textView) {
        // The text "已有账号直接登陆 >" is 10 characters, so the span below runs from index 4 to 10 and
        // makes only "直接登陆 >" clickable.
        SpannableString spanString = new SpannableString("已有账号直接登陆 >");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                // Opens the login screen and finishes this one, so back does not return to
                // registration.
                Intent intent = new Intent(mContext,LoginActivity.class);
                startActivity(intent);
                finish();
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Calling super first keeps the default link styling, such as the underline, and
                // this line replaces only the colour.
                ds.setColor(getResources().getColor(ColorRes.phone_register_text_color_click));
            }
        };
        spanString.setSpan(clickableSpan, 4, spanString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spanString);
    }

    /**
     * 设置button监听
     */
    private void setViewOnClicl() {
        mButton_next.setOnClickListener(this);
        mButton_obtaion.setOnClickListener(this);
    }

    /**
     * 设置标题
     */
    private void setActionBarFragment(ActionBarFragment actionbarFragment) {
        actionbarFragment.setLeftButton(DrawableIds.btn_back_selector, new ActionBarClickListener() {

            @Override
            public void onClick(View view) {
                // The back arrow only finishes the screen and sends no request.
                finish();
            }
        });
        actionbarFragment.setTitle(StringResourceIds.setting_integrity_auth_phone_auth);
    }

    /**
     * 获取验证码，发送验证码
     */
    @Override
    public void onClick(View v) {
        // Both buttons share this handler and are told apart by view id.
        int id = v.getId();
        if (id == ViewIds.id_button_obtain) {
            if (mEditText_phone != null) {
                String phone = mEditText_phone.getText().toString().trim();
                // The phone is trimmed before these checks, so a field holding only spaces counts
                // as empty.
                if ("".equals(phone)) {
                    ToastUtil.showToast(StringResourceIds.setting_identity_please_input_number);

                } else if (phone.length() < 11) {
                    // Any trimmed input shorter than 11 characters is rejected, for example
                    // "1380013" (7). Input of 11 or more characters is sent.
                    ToastUtil.showToast(StringResourceIds.setting_identity_input_count_error);
                } else {
                    // A new random string is made for each code request and kept, because
                    // registration must send the same value again.
                    randomString = ToastUtil.generateRandom(10);
                    RequestApi.getInstance().getRegVerifyCode(new GetRegVerifyCodeRequest(phone,randomString), GetVerifyCodeResponse.class,this);
                }
            }

        } else if (id == ViewIds.id_button_next) {
            // An empty code shows a toast and nothing is sent. A non-empty code is sent with
            // randomString from the latest code request, which is still null if none was made on
            // this screen.
            if (mEditText_verification != null) {
                String code = mEditText_verification.getText().toString();
                if (!StringUtils.isEmpty(code)) {
                    // NORMAL_REGISTER (0) marks an ordinary registration; the dialog retry below
                    // sends NORMAL_RELIEVEREGISTER (1) instead.
                    RequestApi.getInstance().mobileReg(new MobileRegRequest(NORMAL_REGISTER,mEditText_phone.getText().toString(),code,mUserAge,mUserGender,
                            randomString),RegisterResponse.class, this);
                } else {
                    ToastUtil.showToast(StringResourceIds.setting_identity_input_security_code);
                }
            }

        }

    }
    /**
     * The loading dialog is closed first for either method. A code response shows a toast only
     * when isSucceed is 1, and any other value shows nothing. A RegisterResponse is acted on
     * without checking a success flag.
     */
    @Override
    public void onSuccess(String method, Object obj) {
        dismissLoadingDialog();
        if("/setting/regVerifyCode".equals(method)){
            if(obj instanceof GetVerifyCodeResponse){
                GetVerifyCodeResponse mResponse = (GetVerifyCodeResponse) obj;
                if(mResponse.getIsSucceed() == 1){
                    // A missing server message becomes an empty toast string, not a null.
                    ToastUtil.showToast(StringUtils.isEmpty(mResponse.getMsg()) ?"":mResponse.getMsg());
                }
            }
        }else if("/user/mobileReg".equals(method)){
            if(obj instanceof RegisterResponse){
                RegisterResponse response = (RegisterResponse) obj;
                // The analytics event is logged before any local state changes, once per
                // RegisterResponse received.
                AnalyticsTracker.trackEvent(mContext, "womenEntranceBtnRegister");
                user = response.getUser();
                // The only caller passes true, so the home screen always receives the ask4info
                // extra.
                setData(true, user, response);
            }
        }
    }

    /**
     * 保存用户信息
     *
     * @param ask4info
     *            是否自动弹出去提问界面
     */
    private void setData(boolean ask4info, User user, RegisterResponse response) {
        // Logs in, clears the ask4info preference, saves the account, runs the version check, and
        // only then opens the home screen, which finishes this activity.
        setUserInfo(response);
        interceptInfo();
        saveUserInfo(user);
        isCheckVersion();
        startHomeActivity(ask4info);
    }

    /**
     * Marks the application as logged in and hands it the user list from the response.
     */
    private void setUserInfo(RegisterResponse response) {
        AAHLApplication application = AAHLApplication.getInstance();
        application.setLoggedIn(true);
        application.setListUser(response.getListUser());
    }



    /**
     * 跳转首页
     */
    private void startHomeActivity(boolean ask4info) {
        // When ask4info is true, the extra "from" = "ask4info" is added for HomeActivity to read.
        Intent intent = new Intent(mContext, HomeActivity.class);
        if (ask4info) {
            intent.putExtra("from", "ask4info");
        }
        // The session is refreshed before HomeActivity starts.
        AAHLApplication.getInstance().refreshSession();
        startActivity(intent);
        // The dialog is dismissed here as well as in onSuccess, so it is closed before the
        // activity finishes.
        dismissLoadingDialog();
        // 发送广播，关闭界面
        sendBroadcast(new Intent("com.aahl.CLOSE_ACTIVITY"));
        // The close broadcast goes out before finish, so other screens listening for that action
        // close too.
        finish();
    }
    /**
     * 保存帐号， 及上次登录时间
     */
    private void saveUserInfo(User user) {
        // Nothing is saved when there is no user, or when account and password are both empty. A
        // user with only one of them is still saved.
        if (user == null || (StringUtils.isEmpty(user.getAccount()) && StringUtils.isEmpty(user.getPassword()))) {
            return;
        }

        AccountInfo info = new AccountInfo();
        info.setPassword(user.getPassword());
        info.setAccount(user.getAccount());
        info.setMemberId(user.getId());
        info.setTime(DateUtils.format2("yyyy-MM-dd HH:mm:ss"));
        // The record holds account, password, member id and a time string in the pattern
        // yyyy-MM-dd HH:mm:ss.
        AccountDatabase.getInstance(mContext).saveAccount(info);
    }

    /**
     * Registration errors are sorted by errorNo: -6, -17 and -16 all open the relieve-register
     * dialog, and -2 shows the wrong-code text. Any other registration error, or any failed code
     * request, toasts the server message, or "加载失败" when that message is empty.
     */
    @Override
    public void onFailure(String method, Throwable throwable, int errorNo,String strMsg) {
        dismissLoadingDialog();
        if("/user/mobileReg".equals(method)){
            if (BLACKLIST == errorNo) {
                showPhoneAuthDialog();
            }else if(AUTHENTICATED == errorNo) {
                showPhoneAuthDialog();
            }else if (VERIFICATION == errorNo) {
                showPhoneAuthDialog();
            }else if (VERIFICATIONAMOUNT == errorNo) {
                ToastUtil.showToast(this.getResources().getString(StringResourceIds.str_verification_error_text));
            }else {
                ToastUtil.showToast(StringUtils.isEmpty(strMsg) ?"加载失败":strMsg);
            }
        }else {
            ToastUtil.showToast(StringUtils.isEmpty(strMsg) ?"加载失败":strMsg);
        }
    }

    /***
     * 确认框
     */
    private void showPhoneAuthDialog() {
        // Four strings feed the dialog, read from resources in this order: title, message, cancel
        // label, confirm label.
        CommonDiaLog.newInstanceWithArray(2, new String[]{this.getResources().getString(StringResourceIds.str_upload_image_dialog_title),this.getResources().getString(StringResourceIds.setting_identity_phone_number_dialog_text),this.getResources().getString(StringResourceIds.str_cancel),this.getResources().getString(StringResourceIds.setting_identity_phone_ok)}, new ConfirmCallback() {

            @Override
            public void onClickOk() {
                // Both fields are read again at confirm time, so edits made after the first
                // attempt are used. The phone is not trimmed here, unlike the code-request path.
                String code = mEditText_verification.getText().toString();
                String phone = mEditText_phone.getText().toString();
                if ("".equals(phone)) {
                    ToastUtil.showToast(StringResourceIds.setting_identity_please_input_number);

                } else if (phone.length() < 11) {
                    ToastUtil.showToast(StringResourceIds.setting_identity_input_count_error);
                } else {
                    // The retry repeats the same phone, code, age, gender and randomString,
                    // changing only the type to 1. Its result comes back through the same
                    // onSuccess and onFailure.
                    RequestApi.getInstance().mobileReg(new MobileRegRequest(NORMAL_RELIEVEREGISTER,phone,code,mUserAge,mUserGender,
                            randomString),RegisterResponse.class, PhoneVerificationActivity.this);
                }
            }

            @Override
            public void onClickCancal() {
                // Cancelling the dialog leaves the whole registration screen.
                finish();
            }
        }).show(getSupportFragmentManager(), "dialog");
    }


    /**
     * Both request paths show the same "请稍后" loading dialog, which the base activity provides.
     */
    @Override
        public void onResponeStart(final String method) {
            if ("/setting/regVerifyCode".equals(method)) {
                showLoadingDialog("请稍后");
            } else if ("/user/mobileReg".equals(method)) {
                showLoadingDialog("请稍后");
            }

            // If a loading dialog exists, back-cancelling it cancels the request for this call's
            // method; any other method is left running.
            final LoadingDialog dialog = getLoadingDialog();
            if (dialog != null) {
                dialog.setCancelListener(new DialogCancelListener(){

                    @Override
                    public void onBackCancel(DialogInterface dialog) {
                        if("/setting/regVerifyCode".equals(method)){
                            RequestApi.getInstance().cancelTask(PhoneVerificationActivity.this, method);
                        }else if("/user/mobileReg".equals(method)){
                            RequestApi.getInstance().cancelTask(PhoneVerificationActivity.this, method);
                        }
                    }

                });
            }
        }

        /**
         * No progress is shown for either request.
         */
        @Override
        public void onLoading(String method, long count, long current) {
        }

        /**
         * 拦截更新
         */
        private void interceptInfo() {
        // Sets the ShowAsk4Info preference to false as part of setData.
        AppPreferences p = AppPreferences.getContext();
            p.setShowAsk4Info(false);
        }
}
