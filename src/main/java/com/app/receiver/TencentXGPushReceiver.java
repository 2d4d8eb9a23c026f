/*
 * Receives pass-through messages from the Tencent XG push SDK and turns them into alerts.
 * onTextMessage reports each raw payload to the server with a foreground flag, parses it as JSON
 * into a Push, and then either fetches the full message by id, handled by PushResultHandler with
 * this receiver, or builds a PushMsg from the payload's title, text, url and nickname.
 * showPushMessage broadcasts the sender info and then, by keyguard and foreground state, gives an
 * in-app notice, a top window or a lock-screen activity, and briefly wakes the screen. The other
 * SDK callbacks are empty.
 */
package com.app.receiver;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;

import com.app.chat.ToastUtil;
import com.base.util.AppUtils;
import com.app.prefs.AppPreferences;
import com.app.model.Push;
import com.app.model.PushMsg;
import com.app.model.UserBase;
import com.app.model.request.GetPushMsgRequest;
import com.app.model.request.RecordXGPushRequest;
import com.app.net.RequestApi;
import com.app.push.PushRegistrar;
import com.app.ui.activity.WindowActivity;
import com.app.ui.activity.WindowTopActivity;
import com.base.util.Logger;
import com.base.util.text.StringUtils;
import com.google.gson.Gson;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

/**
 * 信鸽推送消息接收类
 */
public class TencentXGPushReceiver extends XGPushBaseReceiver {

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        String customContent = message.getCustomContent();
        // "0" means foreground and "1" background; the server record gets this flag.
        String foregroundFlag = "";
        if (AppUtils.isAppInForeground()) {// 前台
            foregroundFlag = "0";
        } else {
            foregroundFlag = "1";
        }
        if (!StringUtils.isEmpty(customContent)) {
            Logger.info("PushSDK", "customContent:" + customContent);
            // Recorded before parsing, so a payload that fails to parse is still reported.
            recordXGPush(customContent, foregroundFlag);//记录透传消息
            // Any exception from parsing, the request or showPushMessage is logged and swallowed,
            // so one bad payload does not reach the SDK.
            try {
                Gson gson = new Gson();
                Push push = gson.fromJson(customContent, Push.class);
                if (push != null) {
                    String msgId = push.getPushMsgId();
                    int msgType = push.getMsgType();
                    String sendUserId = push.getSendUserId();
                    String receiUserId = push.getReceiUserId();
                    // A non-empty id makes the payload a reference; the full message is fetched,
                    // with foreground sent as 0 and background as 1, re-read at request time.
                    if (!StringUtils.isEmpty(msgId)) {
                        GetPushMsgRequest req = new GetPushMsgRequest(sendUserId, receiUserId, msgType,
                                (AppUtils.isAppInForeground() ? 0 : 1), msgId, "");
                        RequestApi.getInstance().getPushMsg(req, PushMsg.class,
                                new PushResultHandler(TencentXGPushReceiver.this, msgType, context));
                    } else {
                        String title = push.getTitle();
                        String text = push.getText();
                        String url = push.getUrl();
                        String nickName = push.getNickName();
                        PushMsg pushMsg = new PushMsg();
                        pushMsg.setTitle(title);
                        pushMsg.setText(text);
                        pushMsg.setUrl(url);
                        UserBase base = new UserBase();
                        base.setNickName(nickName);
                        pushMsg.setUserBase(base);
                        // Messages built directly get type 3 and always carry a UserBase, so
                        // showPushMessage never needs a MsgBox for them.
                        pushMsg.setType(3);
                        showPushMessage(context, pushMsg);
                    }
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    void showPushMessage(Context context, PushMsg pushMsg) {
        UserBase userBase = pushMsg.getUserBase();
        // Falls back to the MsgBox's user, so a PushMsg must carry a UserBase or a MsgBox with
        // one.
        if (userBase == null) {
            userBase = pushMsg.getMsgBox().getUserBase();
        }
        String nickName = userBase.getNickName();
        Intent windowInfo = new Intent("com.free.windowInfo");
        windowInfo.putExtra("text", nickName);
        Bundle bundle = new Bundle();
        bundle.putSerializable("userBase", userBase);
        windowInfo.putExtras(bundle);
        context.sendBroadcast(windowInfo);

        KeyguardManager kgMgr = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

        // Counts as unlocked only when the keyguard is neither locked nor restricting input.
        if (!kgMgr.isKeyguardLocked() && !kgMgr.inKeyguardRestrictedInputMode()) {
            Logger.info("PushSDK", "未锁屏消息");
            if (AppUtils.isAppInForeground()) {// 前台
                PushNotifier.handlePush(pushMsg);
            } else {
                Intent topInfo = new Intent(context, WindowTopActivity.class);
                // NEW_TASK is required to start an activity from a receiver's non-activity
                // context.
                topInfo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundleIntent = new Bundle();
                bundleIntent.putSerializable("userBase", userBase);
                topInfo.putExtras(bundleIntent);
                context.startActivity(topInfo);
            }
        } else {// 锁屏消息
            Logger.info("PushSDK", "锁屏消息提醒:" + nickName);
            Intent info = new Intent(context, WindowActivity.class);
            info.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            info.putExtra("text", nickName);
            context.startActivity(info);
        }
        PowerManager pManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);    //得到PowerManager对象
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when acquired; releasing at once lights the
        // screen without keeping it on.
        PowerManager.WakeLock wakeLock = pManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                        | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                "bright");    //获取电源
        wakeLock.acquire();        //点亮屏幕
        wakeLock.release(); // 释放
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
    }

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
    }

    /**
     * 记录信鸽推送消息
     *
     * @param result 透传消息内容
     */
    private void recordXGPush(String result, String isFrontgroundAPP) {
        AppPreferences prefs = AppPreferences.getContext();
        // The record carries the user id, the XG token, the raw payload and the foreground flag;
        // no callback is passed, so no result is handled here.
        String userId = prefs.getUserId();
        String token = PushRegistrar.getToken();
        RecordXGPushRequest req = new RecordXGPushRequest(userId, token, result, isFrontgroundAPP);
        RequestApi.getInstance().recordXgPush(req);
    }

}
