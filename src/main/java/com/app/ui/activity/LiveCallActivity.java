/*
 * Runs the incoming live-call screen: it reads the caller from the "msgBox" intent extra, shows
 * the caller's name and pictures, loops a ringtone and starts a 45-second timeout. Rejecting,
 * pressing back or timing out plays a refuse tone and sends an "已取消" message through sendMsgTo.
 * When a logged-in user rejects, isJump is set, and a successful send opens
 * MessageContentActivity. Answering sends a logged-out user to WelcomeActivity and a logged-in
 * user to the purchase page. The MediaPlayer is swapped on worker threads, so every access goes
 * through playerLock, and playerReleased stops any thread from recreating it after onDestroy.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.LayoutIds;
import com.app.VideoCallIds;
import com.app.ViewIds;
import com.app.chat.ToastUtil;
import com.base.util.AppUtils;
import com.app.model.Image;
import com.app.model.MsgBox;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.request.SendMsgToRequest;
import com.app.net.RequestApi;
import com.app.ui.AAHLBaseActivity;
import com.base.config.BaseConfig;
import com.base.util.Logger;
import com.base.util.text.StringUtils;
import com.base.util.http.ResponseCallback;
import com.base.util.image.ImageOptions;
import com.analytics.tracker.AnalyticsTracker;

import java.io.Serializable;

public class LiveCallActivity extends AAHLBaseActivity implements View.OnClickListener, ResponseCallback {
    private FrameLayout fl_layout;
    private ImageView iv_live_image;
    private TextView tv_live_name;
    private Button btn_reject;
    private Button btn_answer;
    MediaPlayer mMediaPlayer;
    private User user;
    private UserBase callUser;
    private MsgBox msgBox;
    /**
     * Message type sent with every sendMsgTo request from this screen.
     */
    private final String MSY_TYPE = "33";
    /**
     * Set when a send should be followed by opening the message screen; onSuccess clears it after
     * navigating, and hangUp clears it so timeout and logged-out sends never navigate.
     */
    boolean isJump = false;
    /**
     * Ring timeout in milliseconds: 45 * 1000 = 45000.
     */
    private final int RING_TIME = 45 * 1000;
    private Handler persistRingHandler = null;
    private final Object playerLock = new Object();
    /**
     * Set under playerLock in onDestroy; worker threads check it before releasing or recreating
     * the player.
     */
    private boolean playerReleased = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.live_call_layout);
        user = AAHLApplication.getInstance().getCurrentUser();

        // Created here so the player is non-null before onResume, the click handlers or onDestroy
        // touch it.
        mMediaPlayer = MediaPlayer.create(LiveCallActivity.this, VideoCallIds.video_call);

        // A missing extras bundle or a wrong type is swallowed; msgBox and callUser then stay
        // null, setUserInfo leaves the views blank and hangUp sends nothing.
        try {
            Bundle extras = getIntent().getExtras();

            Serializable serializable = extras.getSerializable("msgBox");
            if (serializable != null) {
                msgBox = (MsgBox) serializable;
                callUser = msgBox.getUserBase();
            }
        } catch (Exception e) {
        }

        fl_layout = (FrameLayout) findViewById(ViewIds.fl_layout);
        iv_live_image = (ImageView) findViewById(ViewIds.iv_live_image);
        tv_live_name = (TextView) findViewById(ViewIds.tv_live_name);
        btn_reject = (Button) findViewById(ViewIds.btn_live_reject);
        btn_answer = (Button) findViewById(ViewIds.btn_live_answer);

        btn_reject.setOnClickListener(this);
        btn_answer.setOnClickListener(this);

        setUserInfo();
        // Starts the timeout once, at creation; it is not restarted on resume.
        persistRing();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts the ringtone from the beginning on a fresh player.
        playCallAudio();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 设置来电用户信息
     */
    private void setUserInfo() {
        if (callUser == null) {
            return;
        }
        tv_live_name.setText(callUser.getNickName());

        Image image = callUser.getImage();
        if (image == null) {
            return;
        }
        String thumbnailUrl = image.getThumbnailUrl();
        iv_live_image.setTag(thumbnailUrl);
        if (!StringUtils.isEmpty(thumbnailUrl)) {
            // Loads the caller's thumbnail at 160x160 into the small image view.
            AAHLApplication
                    .getInstance()
                    .getImageLoader()
                    .get(thumbnailUrl, ImageOptions.build(iv_live_image), 160, 160, true, 12.0f);
        }
        String mainUrl = image.getImageUrl();
        fl_layout.setTag(mainUrl);
        if (!StringUtils.isEmpty(mainUrl)) {
            // Loads the full image at 480x800 as the background of fl_layout.
            AAHLApplication.getInstance()
                    .getImageLoader()
                    .get(mainUrl, ImageOptions.build(fl_layout), 480, 800,
                            false, 0.0f);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (ViewIds.btn_live_reject == id) {
            // Each button acts only when AppUtils.isRepeatedClick reports that the tap is not a
            // repeat, so a quick double tap does not reject or answer twice.
            if (!AppUtils.isRepeatedClick()) {
                AnalyticsTracker.onEvent(mContext, "liveRejectClick");
                //被拒绝
                reject();
            }
        } else if (ViewIds.btn_live_answer == id) {
            if (!AppUtils.isRepeatedClick()) {
                AnalyticsTracker.onEvent(mContext, "liveAnswerClick");
                if (user == null) {
                    //登录
                    AAHLApplication.getInstance().setLoginType(1);
                    Intent intent = new Intent(LiveCallActivity.this, WelcomeActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    //跳转购买页面
                    jumpBankCardPay();
                }
            }
        }
    }

    private void reject() {
        playCallRefuseAudio();
        Logger.info("Test", "拒绝挂断");
        // A logged-out user hangs up and leaves at once. For a logged-in user with a known caller,
        // the screen stays open until the send succeeds and onSuccess navigates.
        if (user == null) {
            hangUp();
            finish();
        } else {
            Intent intent = new Intent();
            // Broadcasts a close action to any receiver registered for it before the message is
            // sent.
            intent.setAction("com.free.closeActivity");
            sendBroadcast(intent);
            if (callUser != null) {
                sendMsgTo(callUser.getId(), msgBox.getOwnedUid(), "已取消");
                isJump = true;
            } else {
                finish();
            }
        }
    }

    /**
     * 发送信息给对方
     */
    private void sendMsgTo(String toUId, String ownerUid, String msg){
        SendMsgToRequest requestModel = new SendMsgToRequest(toUId, ownerUid, msg, MSY_TYPE);
        RequestApi.getInstance().sendMsgTo(requestModel,this);
    }

    /**
     * 语音播放
     */
    final void playCallAudio() {
        // The stop runs on the calling thread; the release and recreate happen on a worker thread
        // so playback setup stays off the UI thread.
        synchronized (playerLock) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
        }
        new Thread(new Runnable() {
            public void run() {
                try {
                    synchronized (playerLock) {
                        if (playerReleased) {
                            return;
                        }
                        mMediaPlayer.release();
                        // A new player is created for each loop, and its completion listener calls
                        // playCallAudio again, so the ringtone repeats until the screen is
                        // destroyed or the refuse tone replaces it.
                        mMediaPlayer = MediaPlayer.create(LiveCallActivity.this, VideoCallIds.video_call);
                        mMediaPlayer.start();
                        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer arg0) {
                                playCallAudio();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 已取消语音
     */
    final void playCallRefuseAudio() {
        synchronized (playerLock) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
        }
        new Thread(new Runnable() {
            public void run() {
                try {
                    synchronized (playerLock) {
                        if (playerReleased) {
                            return;
                        }
                        // Replaces the ringing player with one that plays the refuse tone once,
                        // with no completion listener, so it does not loop.
                        mMediaPlayer.release();
                        mMediaPlayer = MediaPlayer.create(LiveCallActivity.this, VideoCallIds.video_call_refuse);
                        mMediaPlayer.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void jumpBankCardPay() {
        // Opens the purchase-service page in a web view, with BaseConfig.URL_SUFFIX appended to
        // the path.
        showWebViewActivity("/pay/choosePurchaseService" + BaseConfig.URL_SUFFIX, "购买服务");
    }


    @Override
    public void onResponeStart(String actionName) {
        if ("/msg/sendMsgTo".equals(actionName)) {

        }
    }

    @Override
    public void onLoading(String actionName, long count, long current) {

    }

    @Override
    public void onSuccess(String actionName, Object object) {
        // Dismisses any loading dialog before checking which request finished.
        dismissLoadingDialog();
        if ("/msg/sendMsgTo".equals(actionName)) {
            // Only a send started by a logged-in reject navigates; clearing the flag first means a
            // second success cannot open the message screen again.
            if (isJump) {
                isJump = false;

                Intent contentIntent = new Intent(AAHLApplication.getInstance(), MessageContentActivity.class);
                contentIntent.putExtra("userBase", callUser);
                contentIntent.putExtra("msgBox", msgBox);
                contentIntent.putExtra("isShowMsgGuide", msgBox.getIsShowMsgGuide());
                contentIntent.putExtra("inputint", "1");
                startActivity(contentIntent);

                finish();
            }
        }
    }

    @Override
    public void onFailure(String actionName, Throwable error, int errorNo, String strMsg) {
        // A failed send leaves the screen open and does not navigate.
        dismissLoadingDialog();
        if ("/msg/sendMsgTo".equals(actionName)) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending timeout so it cannot run hangUp and finish after the activity is
        // gone.
        if (persistRingHandler != null) {
            if (persistRingRunnable != null) {
                persistRingHandler.removeCallbacks(persistRingRunnable);
                persistRingRunnable = null;
            }

            persistRingHandler = null;
        }
        synchronized (playerLock) {
            // Setting the flag before release, under the same lock, makes any later worker thread
            // return without touching the released player.
            playerReleased = true;
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
                mMediaPlayer.reset();
            }
            mMediaPlayer.release();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AnalyticsTracker.onEvent(mContext, "liveRejectBack");
        reject();
    }

    private void persistRing() {
        if (persistRingHandler == null) {
            persistRingHandler = new Handler();
        }
        // Posts the timeout once; persistRingRunnable must already be assigned, which field
        // initialization guarantees before onCreate runs.
        persistRingHandler.postDelayed(persistRingRunnable, RING_TIME);
    }

    private Runnable persistRingRunnable = new Runnable() {
        @Override
        public void run() {
            //响铃超时无人接听，自动挂断
            playCallRefuseAudio();
            Logger.info("Test", "自动挂断发信");
            // hangUp clears isJump, so the success callback of this send does not open the message
            // screen.
            hangUp();
            finish();
            ToastUtil.showToast("已取消");
        }
    };


    final void hangUp() {
        // Sends nothing when the caller or the message box could not be read from the intent.
        if (callUser != null && msgBox != null) {
            isJump = false;
            Logger.info("Test", "发送已取消文本信");
            //发送已取消
            sendMsgTo(callUser.getId(), msgBox.getOwnedUid(), "已取消");
        }
    }
}
