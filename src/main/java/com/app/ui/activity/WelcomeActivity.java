/*
 * Splash screen that sets up analytics, alarms, location, a shortcut and a background image, then
 * runs a chain of network calls before choosing the next screen. The chain starts with initApp;
 * its result, success or failure, calls init(), which logs in with a stored account if one exists.
 * A successful login requests the yuanfen data, and that response or any failure ends in
 * startLoginGuideActivity. That method waits until the splash has been visible for
 * LOGIN_WAITING_TIME and then routes to registration, login or home. The fields startTitme,
 * LOGIN_WAITING_TIME and isGetOld carry state between these asynchronous steps, and onDestroy
 * cancels pending requests and the pending navigation.
 */
package com.app.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;

import com.app.AAHLApplication;
import com.app.R;
import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.ViewIds;
import com.app.chat.ToastUtil;
import com.base.util.AppUtils;
import com.app.db.AccountDatabase;
import com.app.db.AccountDatabaseCallback;
import com.app.model.AccountInfo;
import com.app.model.LocationInfo;
import com.app.model.User;
import com.app.model.request.GetYuanfenRequest;
import com.app.model.request.LoginRequest;
import com.app.model.response.GetYuanfenResponse;
import com.app.model.response.InitAppResponse;
import com.app.model.response.LoginResponse;
import com.app.net.RequestApi;
import com.app.prefs.AppPreferences;
import com.app.profile.CredentialStore;
import com.app.profile.Credentials;
import com.app.receiver.AlarmReceiver;
import com.app.ui.AAHLBaseActivity;
import com.app.ui.fragment.YuanFenATabFragment;
import com.baidu.location.BDLocation;
import com.base.callback.LocationResultListener;
import com.base.util.Logger;
import com.base.util.file.FileNameUtils;
import com.base.util.date.DateUtils;
import com.base.util.text.StringUtils;
import com.base.util.http.ResponseCallback;
import com.base.util.image.BitmapUtil;
import com.base.widget.CannotRecycledImageView;
import com.analytics.tracker.AnalyticsTracker;

import java.util.List;

public class WelcomeActivity extends AAHLBaseActivity implements LocationResultListener, ResponseCallback {

    private FrameLayout welcomeLayout;
    AnimationDrawable welcomeLoadingAnim;
    /**
     * Minimum splash duration in milliseconds, 2000 by default. It is replaced by the stored stop
     * time in seconds times 1000 only when the custom welcome image loads, so a stored 3 gives
     * 3000.
     */
    private long LOGIN_WAITING_TIME = 2 * 1000;
    private long delayMillis = 0;
    /**
     * Set in onCreate and subtracted from the current time in startLoginGuideActivity to find how
     * long the splash has already been shown.
     */
    private long startTitme = 0;// 进入欢迎页的时间
    /**
     * True until the first onResume and returned by isTrace(), so only the creation phase reports
     * true.
     */
    private boolean isTrace = true;

    /**
     * True only when init() logs in with credentials from CredentialStore instead of the account
     * database. A successful login then copies the returned user into the account database through
     * saveUserInfo.
     */
    boolean isGetOld = false;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Creates the application-wide lock object if it is absent, before super.onCreate, so code
        // that synchronizes on it after this point finds it non-null.
        if (AAHLApplication.sharedLock == null) {
            AAHLApplication.sharedLock = new Object();
        }

        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.welcome_layout);
        AnalyticsTracker.payingUserFlag = 0;
        AnalyticsTracker.sessionId = "";
        AnalyticsTracker.onEvent(getApplicationContext(), "startApp");
        AlarmReceiver.startLoopAlarm();
        AlarmReceiver.startGuardAlarm();
        AnalyticsTracker.logEvent(mContext, "jihuo");
        // Registers for location callbacks. update() unregisters after the first result, so the
        // location is captured only once per splash.
        AAHLApplication.getInstance().addListener(this);
        startLocation();

        AppPreferences ap = AppPreferences.getContext();
        ap.setAppCrash(false);
        ap.setShowAsk4Info(false);
        // The persisted flag means the home-screen shortcut is added only on the first launch that
        // gets this far.
        if (!ap.isShortcutCreated()) {
            AppUtils.addShortcut(this);
            ap.setShortcutCreated(true);
        }

        welcomeLayout = (FrameLayout) findViewById(ViewIds.welcome_layout);

        FileNameUtils.createDirs(mContext);

        startTitme = System.currentTimeMillis();
        if (Logger.debugEnabled) {
            Logger.error("开始时间：" + startTitme);
        }

        CannotRecycledImageView welcome_bg = (CannotRecycledImageView) findViewById(ViewIds.welcome_bg);
        try {
            String time = ap.getExpirationTime();
            // The downloaded welcome image is used only while isOlderThan(today as yyyy-MM-dd,
            // stored expiration time) holds. Otherwise, or if decoding fails, the bundled
            // welcome_bg drawable is shown.
            if (DateUtils.isOlderThan(DateUtils.format2("yyyy-MM-dd"), time)) {

                // Reads welcomeImg.jpg from the app's file directory, passing 480 and 800 as the
                // size arguments. A null result means the file is missing or could not be decoded.
                Bitmap bitmap = BitmapUtil.loadBitmap(FileNameUtils.getDirectory(mContext) + "/" + "welcomeImg.jpg", 480, 800);
                if (bitmap != null) {
                    // The custom stop time applies only together with the custom image. The
                    // bundled image keeps the 2000 ms default.
                    LOGIN_WAITING_TIME = ap.getStopTime() * 1000;
                    if (Logger.debugEnabled) {
                        Logger.error("获取停留时间：" + LOGIN_WAITING_TIME);
                    }
                    BitmapDrawable drawable = new BitmapDrawable(bitmap);
                    welcome_bg.setBackgroundDrawable(drawable);
                } else {
                    welcome_bg.setBackgroundDrawable(BitmapUtil.loadDrawable(mContext, DrawableIds.welcome_bg));
                }
            } else {
                welcome_bg.setBackgroundDrawable(BitmapUtil.loadDrawable(mContext, DrawableIds.welcome_bg));
            }
        } catch (Exception e) {
            if (Logger.debugEnabled) {
                e.printStackTrace();
            }
            welcome_bg.setBackgroundDrawable(BitmapUtil.loadDrawable(mContext, DrawableIds.welcome_bg));
        }

        CannotRecycledImageView welcome_loading = (CannotRecycledImageView) findViewById(ViewIds.welcome_loading);
        welcomeLoadingAnim = (AnimationDrawable) getResources().getDrawable(R.anim.welcome_loading_anim_list);
        welcome_loading.setBackgroundDrawable(welcomeLoadingAnim);
        // start() is posted to the view's queue because an AnimationDrawable started directly in
        // onCreate may not animate before it is attached to a window.
        welcome_loading.post(new Runnable() {
            @Override
            public void run() {
                welcomeLoadingAnim.start();
            }
        });

        // Starts the request chain. Both onSuccess and onFailure for "/sys/initApp" continue with
        // init().
        RequestApi.getInstance().initApp(InitAppResponse.class, this);
    }

    @Override
    public void update(BDLocation location) {
        // Stops location updates on the first callback, whether or not a location was found.
        stopLocation();

        AAHLApplication app = AAHLApplication.getInstance();
        app.removeListener(this);

        // A null location leaves the application's previous LocationInfo unchanged.
        if (location != null) {
            LocationInfo locationInfo = new LocationInfo(location.getAddrStr(), location.getProvince(),
                    location.getCity(), location.getCityCode(), location.getDistrict(), location.getStreet(),
                    location.getStreetNumber(), location.getLatitude(), location.getLongitude(), location.getRadius(),
                    location.getOperators(), location.getLocType(), location.getNetworkLocationType());
            app.setLocationInfo(locationInfo);
        }
    }

    /**
     * Tries credentials in order: the first row of the account database, then CredentialStore. If
     * neither has a non-empty username and password, it skips login and goes straight to
     * navigation.
     */
    private void init() {
        isGetOld = false;
        AccountDatabase.getInstance(mContext).loadAccounts(new AccountDatabaseCallback<List<AccountInfo>>() {
            @Override
            public void callBack(List<AccountInfo> msgInfo) {
                if (msgInfo != null && msgInfo.size() > 0) {
                    AccountInfo info = msgInfo.get(0);
                    if (info != null) {
                        String userName = info.getAccount();
                        String passWord = info.getPassword();
                        if (!StringUtils.isEmpty(userName) && !StringUtils.isEmpty(passWord)) {
                            AppPreferences ap = AppPreferences.getContext();
                            // Clears the stored last session id before a new login is sent.
                            ap.setLastSessionId("");
                            // The login carries the launching intent's "type" extra as the app id,
                            // 0 when it is absent.
                            int appId = getIntent().getIntExtra("type", 0);
                            RequestApi.getInstance().login(new LoginRequest(userName, passWord, appId),
                                    LoginResponse.class, WelcomeActivity.this);
                            // Returns so that the CredentialStore fallback below does not also
                            // send a second login.
                            return;
                        }
                    }
                }
                Credentials local = CredentialStore.readCredentials(mContext);
                if (local == null || StringUtils.isEmpty(local.username) || StringUtils.isEmpty(local.password)) {
                    startLoginGuideActivity();
                } else {
                    // Marks this login so that onSuccess writes these credentials into the account
                    // database.
                    isGetOld = true;
                    int appId = getIntent().getIntExtra("type", 0);
                    RequestApi.getInstance().login(new LoginRequest(local.username, local.password, appId),
                            LoginResponse.class, WelcomeActivity.this);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // From the first resume on, isTrace() reports false.
        isTrace = false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected boolean isTrace() {
        return isTrace;
    }

    private Handler mHandler;
    private Runnable mRunnable;

    /**
     * Delays navigation so the total splash time is at least LOGIN_WAITING_TIME. For example, with
     * 2000 ms and 1200 ms already elapsed, delayMillis is 800; with 2500 ms elapsed it is 0 and
     * the runnable runs at once. The Handler is created lazily on the calling thread.
     */
    final void startLoginGuideActivity() {

        if (mHandler == null) {
            mHandler = new Handler();
        }

        long endTitme = System.currentTimeMillis();
        long stayTime = endTitme - startTitme;
        if (Logger.debugEnabled) {
            Logger.error("结束时间：" + endTitme + ", 所用时间：" + stayTime + "，闪屏停留时间：" + LOGIN_WAITING_TIME);
        }
        if (stayTime >= LOGIN_WAITING_TIME) {
            delayMillis = 0;
        } else {
            delayMillis = LOGIN_WAITING_TIME - stayTime;
        }

        if (Logger.debugEnabled) {
            Logger.error("跳转延迟====" + delayMillis);
        }

        mRunnable = new Runnable() {
            @Override
            public void run() {
                Intent intent;
                AppPreferences ap = AppPreferences.getContext();
                // A pending guide-app flag with the welcome guide not yet shown sends the user to
                // registration with the launch extras. The guide-app flag is then cleared so this
                // branch happens once.
                if (ap.isShowWelcomeGuideApp() && !ap.isShowWelcomeGuide()) {
                    intent = new Intent(mContext, RegisterActivity.class);
                    intent.putExtras(getIntent());
                    startActivity(intent);
                    if (ap.isStartFirst())
                        ap.setStartFirst(false);
                    ap.setShowWelcomeGuideApp(false);
                } else {
                    // A non-member on an initialised client goes to registration without the
                    // launch extras and returns early. Other non-members go to login, and members
                    // go to home, both with the launch extras.
                    if (!isCheckCurrentMember()) {
                        if (ap.isInitClient()) {
                            intent = new Intent(mContext, RegisterActivity.class);
                            startActivity(intent);
                            if (ap.isStartFirst())
                                ap.setStartFirst(false);
                            finish();
                            return;
                        }

                        intent = new Intent(mContext, LoginActivity.class);
                        intent.putExtras(getIntent());
                        startActivity(intent);
                    } else {
                        intent = new Intent(mContext, HomeActivity.class);
                        intent.putExtras(getIntent());
                        startActivity(intent);
                    }

                    // Every navigation branch clears the first-start flag if it is still set.
                    if (ap.isStartFirst())
                        ap.setStartFirst(false);
                }

                finish();
            }
        };

        mHandler.postDelayed(mRunnable, delayMillis);
    }

    @Override
    public void onDestroy() {
        // Cancels outstanding requests for this activity so their callbacks do not try to navigate
        // after destruction.
        RequestApi.getInstance().cancelTasksFor(this);

        super.onDestroy();

        // Removes the delayed navigation runnable, so an activity destroyed during the wait does
        // not start another screen.
        if (mHandler != null) {
            if (mRunnable != null) {
                mHandler.removeCallbacks(mRunnable);
                mRunnable = null;
            }
            mHandler = null;
        }

        if (welcomeLoadingAnim != null && welcomeLoadingAnim.isRunning()) {
            welcomeLoadingAnim.stop();
        }

        // Swaps in an empty layout before tearing down the old view tree so that the old tree is
        // no longer attached when it is destroyed.
        setContentView(LayoutIds.view_null);
        destroyViewGroupAndGC(welcomeLayout);
    }

    @Override
    public void onResponeStart(String key) {
    }

    @Override
    public void onLoading(String key, long count, long current) {
    }

    @Override
    public void onSuccess(String actionUrl, Object result) {
        // Responses that arrive while the activity is finishing are ignored, which stops a late
        // response from navigating twice.
        if (!isFinishing()) {
            if ("/user/login".equals(actionUrl)) {
                if (result instanceof LoginResponse) {
                    LoginResponse response = (LoginResponse) result;
                    if (isGetOld) {
                        saveUserInfo(response.getUser());
                    }
                    AAHLApplication.getInstance().setShowSayHelloButlerDialog(response.getIsShowSayHelloButlerDialog());
                    // A successful login fetches yuanfen data. Its success or failure then leads
                    // to startLoginGuideActivity.
                    initYuanFenData();
                    isCheckVersion();
                }
            } else if ("/search/getYuanfen".equals(actionUrl)) {
                if (result instanceof GetYuanfenResponse) {
                    GetYuanfenResponse response = (GetYuanfenResponse) result;
                    AAHLApplication.getInstance().setYuanfenResponse(response);
                }
                // Navigation happens even when the result is not a GetYuanfenResponse. In that
                // case the application's yuanfen data is simply not updated.
                startLoginGuideActivity();
            }else if ("/sys/initApp".equals(actionUrl)){
                if (result instanceof InitAppResponse) {
                    InitAppResponse response = (InitAppResponse) result;
                    // The mobile-registration value is stored only when isSucceed equals 1. init()
                    // runs either way.
                    if (response.getIsSucceed() == 1) {
                        AppPreferences.getContext().putString2("Mobilephoneregistered", response.getIsMobileReg());
                    }
                }
                init();
            }
        }
    }

    @Override
    public void onFailure(String actionUrl, Throwable error, int errorCode, String msg) {
        ToastUtil.showToast(msg);
        // A failed initApp still proceeds to the account login. A failed login or yuanfen call
        // skips to navigation, so no failure leaves the splash stuck.
        if ("/sys/initApp".equals(actionUrl)) {
            init();
        }else {
            startLoginGuideActivity();
        }
    }

    private void initYuanFenData() {
        // The area comes from YuanFenATabFragment.getYFArea(). The response returns through
        // onSuccess or onFailure under "/search/getYuanfen".
        RequestApi.getInstance().getYuanfen(
                new GetYuanfenRequest(YuanFenATabFragment.getYFArea(), 1, 100),
                GetYuanfenResponse.class, true, WelcomeActivity.this);
    }

    /**
     * Saves only a non-null user with a non-empty account, stamped with the member id and the
     * current yyyy-MM-dd HH:mm:ss time.
     */
    private void saveUserInfo(User user) {
        if (user != null) {
            AccountInfo info = new AccountInfo();
            info.setPassword(user.getPassword());
            info.setAccount(user.getAccount());
            if (!StringUtils.isEmpty(info.getAccount())) {
                info.setMemberId(user.getId());
                info.setTime(DateUtils.format2("yyyy-MM-dd HH:mm:ss"));
                AccountDatabase.getInstance(mContext).saveAccount(info);
            }
        }
    }
}
