/*
 * Lets a new user choose a gender and then an age, and then either opens phone verification or
 * sends a register request whose results come back through the ResponseCallback methods below. A
 * successful register stores the user and the logged-in flag in the application singleton. It then
 * either requests the registration Q&A or calls setData at once; a Q&A result or failure also
 * leads to setData and a config fetch. setData saves the account locally, starts HomeActivity,
 * broadcasts the close action that this screen's receiver also answers, and finishes. The gender
 * field is set by taps before the age dialog opens and is read when the request is built.
 */
package com.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioButton;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.LayoutIds;
import com.app.StyleIds;
import com.app.ViewIds;
import com.app.chat.ToastUtil;
import com.app.prefs.AppPreferences;
import com.app.db.AccountDatabase;
import com.app.model.AccountInfo;
import com.app.model.LocationInfo;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.request.GetRegisterQARequest;
import com.app.model.request.RegisterRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.GetRegisterQAResponse;
import com.app.model.response.GetYuanfenResponse;
import com.app.model.response.RegisterResponse;
import com.app.net.RequestApi;
import com.app.ui.AAHLBaseActivity;
import com.app.widget.dialog.NewAgePickerDialog;
import com.app.widget.dialog.NewAgePickerCallback;
import com.base.util.Logger;
import com.base.util.date.DateUtils;
import com.base.util.text.StringUtils;
import com.base.util.http.ResponseCallback;
import com.base.widget.DialogCancelListener;
import com.base.widget.LoadingDialog;
import com.analytics.tracker.AnalyticsTracker;

public class RegisterActivity extends AAHLBaseActivity implements OnClickListener, ResponseCallback {

    private NewAgePickerDialog newAgePicker;

    /**
     * Gender codes sent in RegisterRequest and passed to PhoneVerificationActivity as userGender;
     * gender starts as GENDER_MEN until a gender layout is tapped.
     */
    private final static int GENDER_MEN = 0;
    private final static int GENDER_WOMEN = 1;

    /**
     * Filled from the register response and read later by setData, including after the Q&A request
     * completes or fails; it stays null if no register success has arrived.
     */
    private User user = null;

    /**
     * Finishes this screen when the close action is broadcast, including the one startHomeActivity
     * sends; it is registered in onCreate and must be unregistered in onDestroy.
     */
    private final BroadcastReceiver closeActivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if ("com.aahl.CLOSE_ACTIVITY".equals(intent.getAction())) {
                RegisterActivity.this.finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onRestoreInstanceState(savedInstanceState);
        setContentView(LayoutIds.register_layout);
        initView();
        registCloseActivityReceiver();
    }

    private void registCloseActivityReceiver() {
        IntentFilter filters = new IntentFilter("com.aahl.CLOSE_ACTIVITY");
        registerReceiver(closeActivityReceiver, filters);
    }

    private void initView(){
        // One picker instance is reused for every gender tap, and its callback decides which
        // registration path runs.
        newAgePicker = NewAgePickerDialog.newInstance();
        newAgePicker.setCallback(new NewAgePickerCallback() {
            @Override
            public void onValue(String value) {
                // Takes only the first two characters as the age, so the picked value must start
                // with two digits; for example, a value beginning "25" gives 25.
                int userAge = Integer.valueOf(value.toString().substring(0,2));
                // Only women, and only when the stored flag is exactly "1", go to phone
                // verification; men, and everyone when the flag has any other value, register
                // directly from here.
                if("1".equals(AppPreferences.getContext().getString2("Mobilephoneregistered"))){//判断是否开启了手机认证等级 1开启
                    if(gender == GENDER_WOMEN){//女性 发送短信验证
                        AnalyticsTracker.trackEvent(mContext, "womenEntranceBtnClick");//统计事件
                        // The verification screen receives age and gender while this activity
                        // stays open, so a later close broadcast can still finish it.
                        Intent it = new Intent(mContext, PhoneVerificationActivity.class);
                        it.putExtra("userage", userAge);
                        it.putExtra("userGender", gender);
                        startActivity(it);
                    }else{
                        userRegister(userAge);
                    }
                }else{
                    userRegister(userAge);
                }
            }

            @Override
            public void onCancel() {

            }
        });

        TextView loginView = (TextView) findViewById(ViewIds.btn_login);
        OnClickListener loginClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackEvent(mContext, "loginBtnClick");//统计事件
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
                // Finishing takes registration off the back stack, so pressing back on the login
                // screen does not return here.
                finish();
            }
        };
        loginView.setOnClickListener(loginClickListener);

        TextView protocalText = (TextView) findViewById(ViewIds.btn_protocal);
        protocalText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showWebViewActivity("http://terms.example/protocal.html", "用户协议");
            }
        });
        protocalText.setVisibility(View.VISIBLE);

        // Both layouts route to onClick, which sets the gender and then opens the age picker.
        findViewById(ViewIds.btn_men_layout).setOnClickListener(this);
        findViewById(ViewIds.btn_women_layout).setOnClickListener(this);

        btnMen = (RadioButton) findViewById(ViewIds.btn_men);
        btnWomen = (RadioButton) findViewById(ViewIds.btn_women);
    }

    /**
     * Builds the request from the given age, the current gender field and the location stored in
     * the application; the outcome arrives in onResponeStart, onSuccess or onFailure of this
     * activity.
     */
    final void userRegister(int age) {
        LocationInfo location = AAHLApplication.getInstance().getLocationInfo();
        RegisterRequest register = new RegisterRequest(age, gender, location);

        RequestApi.getInstance().register(register, RegisterResponse.class, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(closeActivityReceiver);
    }

    private RadioButton btnMen = null;
    private RadioButton btnWomen = null;
    int gender = GENDER_MEN;


    @Override
    public void onResponeStart(final String url) {
        // A new loading dialog appears only for register and qqLogin; for other URLs a cancel
        // listener is still attached to any dialog already showing.
        if ("/user/register".equals(url)) {
            showLoadingDialog("正在注册");
        } else if ("/user/qqLogin".equals(url)) {
            showLoadingDialog("正在注册");
        }

        LoadingDialog loadingDialog = getLoadingDialog();
        if (loadingDialog != null) {
            loadingDialog.setCancelListener(new DialogCancelListener() {
                @Override
                public void onBackCancel(DialogInterface dlg) {
                    // Backing out of the dialog cancels only the register task.
                    if ("/user/register".equals(url)) {
                        RequestApi.getInstance().cancelTask(RegisterActivity.this, url);
                    }
                }
            });
        }
    }

    @Override
    public void onLoading(final String url, final long count, final long current) {

    }

    @Override
    public void onSuccess(final String url, final Object result) {
        if ("/user/register".equals(url)) {
            if (result instanceof RegisterResponse) {
                RegisterResponse response = (RegisterResponse) result;
                user = response.getUser();
                AAHLApplication.getInstance().setLoggedIn(true);
                AAHLApplication.getInstance().setShowSayHelloButlerDialog(response.getIsShowSayHelloButlerDialog());
                // 注册完成之后调用问答
                if (response.getIsQaSwitch() == 1) {
                    getRegisterQA();
                } else {
                    AAHLApplication.getInstance().setListUser(response.getListUser());
                    setData(true, user);
                }

                // The visitor list is replaced only when the resource flag is on and the response
                // has at least one chat user id; the index then restarts at 0 and the current
                // visitor is cleared.
                if (getApplication().getResources().getBoolean(StyleIds.Recently_Visitor_Dialog)) {
                    AAHLApplication aahlApp = AAHLApplication.getInstance();
                    if (response.getListChatUserId() != null && response.getListChatUserId().size() > 0) {
                        aahlApp.setChatUserIds(response.getListChatUserId());
                        aahlApp.setVisitorIndex(0);
                        aahlApp.setCurrentVisitor((UserBase)null);
                    }
                }
            }
        } else if ("/user/qqLogin".equals(url)) {
        }else if("/recommend/getRegisterQA".equals(url)){

            if (result instanceof GetRegisterQAResponse) {
                GetRegisterQAResponse response = (GetRegisterQAResponse) result;
                AAHLApplication.getInstance().setRegisterQA(response);

            }
            // Navigation happens even when the result is not a Q&A response; the config request
            // that follows passes no callback.
            setData(true, user);
            RequestApi.getInstance().getConfigInfo(GetConfigInfoResponse.class);
        }else if ("/search/getYuanfen".equals(url)) {
            if (result instanceof GetYuanfenResponse) {
                GetYuanfenResponse response = (GetYuanfenResponse) result;
                AAHLApplication.getInstance().setYuanfenResponse(response);
            }
            // Passing false means HomeActivity gets no "from" extra on this path.
            setData(false, user);
        }
    }

    private void getRegisterQA(){
        RequestApi.getInstance().getRegisterQA((GetRegisterQARequest)null, GetRegisterQAResponse.class, this);
    }


    /**
     * Runs in a fixed order: suppress the questionnaire preference, save the account, check the
     * version, then start home and finish. A null user skips only the save.
     */
    private void setData(boolean firstCache, User user) {
        this.interceptInfo();
        saveUserInfo(user);
        isCheckVersion();
        startHomeActivity(firstCache);
    }

    private void interceptInfo() {
        AppPreferences.getContext().setShowAsk4Info(false); // 拦截情感问卷
    }

    private void startHomeActivity(boolean firstChache) {
        Intent it = new Intent(mContext, HomeActivity.class);
        // With true, HomeActivity receives "from" = "ask4info"; with false, no extra is added.
        if (firstChache) {
            // 弹问卷
            it.putExtra("from", "ask4info");
        }
        AAHLApplication.getInstance().refreshSession();
        dismissLoadingDialog();
        startActivity(it);
        this.sendBroadcast(new Intent("com.aahl.CLOSE_ACTIVITY"));
        this.finish();
    }

    private void saveUserInfo(User user) {
        if (user != null) {
            AccountInfo account = new AccountInfo();
            account.setPassword(user.getPassword());
            account.setAccount(user.getAccount());
            // An account row is written only when the account name is non-empty; the saved time is
            // the current time in year-month-day hour:minute:second form.
            if (!StringUtils.isEmpty(account.getAccount())) {
                account.setMemberId(user.getId());
                account.setTime(DateUtils.format2("yyyy-MM-dd HH:mm:ss"));
                AccountDatabase.getInstance(mContext).saveAccount(account);
            }
        }
    }

    @Override
    public void onFailure(final String url, final Throwable err, final int errno, final String strMsg) {
        // A server message always wins; the generic register failure text appears only when strMsg
        // is empty.
        if (!StringUtils.isEmpty(strMsg)) {
            ToastUtil.showToast(strMsg);
        } else if ("/user/register".equals(url)) {
            ToastUtil.showToast("注册失败，请重新注册！" + (Logger.debugEnabled ? ("：" + strMsg) : ""));
        }

        // Q&A and yuanfen failures finish registration the same way their success paths do, so a
        // failed follow-up request still leads to HomeActivity.
        if("/recommend/getRegisterQA".equals(url)){
            setData(true, user);
            RequestApi.getInstance().getConfigInfo(GetConfigInfoResponse.class);
        }else if ("/search/getYuanfen".equals(url)) {
            setData(false, user);
        }
        dismissLoadingDialog();
    }

    @Override
    public void onClick(View v) {
        // Only the men tap is tracked; both branches set the two radio buttons opposite to each
        // other, so exactly one is checked.
        if(v.getId() == ViewIds.btn_men_layout){
            AnalyticsTracker.trackEvent(mContext, "menEntranceBtnClick");//统计事件

            gender = GENDER_MEN;
            btnMen.setChecked(true);
            btnWomen.setChecked(false);
        }else if(v.getId() == ViewIds.btn_women_layout){

            gender = GENDER_WOMEN;
            btnMen.setChecked(false);
            btnWomen.setChecked(true);
        }

        // Runs for any view routed here, so the age picker follows every gender choice.
        showAgeSelectDialog();
    }

    private void showAgeSelectDialog(){
        // Skips showing once the activity is finishing.
        if(!isFinishing()) {
            newAgePicker.show(getSupportFragmentManager(), "dialog");
        }
    }
}
