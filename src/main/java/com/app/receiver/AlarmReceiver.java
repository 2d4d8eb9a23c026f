/*
 * Drives message polling with two one-shot AlarmManager alarms. The loop alarm (request code 20)
 * re-arms itself and fetches new messages. The guard alarm (request code 30) fires every 60
 * seconds, re-arms itself and registers the push SDK again when the stored setting equals 1.
 * Connectivity changes switch the stored polling flag, boot starts both alarms and the forked
 * process, and refreshLoopMessages lets other code poll at once. Responses go through
 * handleLoopResponse, which saves the last time and box id as the cursor for the next request and
 * hands a PushMsg to PushNotifier.
 */
package com.app.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.app.AAHLApplication;
import com.app.chat.EventBusHelper;
import com.app.chat.ToastUtil;
import com.base.util.AppUtils;
import com.app.prefs.AppPreferences;
import com.app.event.FlagHolder;
import com.app.model.MsgBox;
import com.app.model.PushMsg;
import com.app.model.request.GetLoopMsgRequest;
import com.app.model.response.GetLoopMsgResponse;
import com.app.net.RequestApi;
import com.app.push.PushRegistrar;
import com.base.util.Logger;
import com.base.util.http.ResponseCallback;
import com.base.util.file.FileNameUtils;
import com.base.util.text.StringUtils;

import java.util.ArrayList;

/**
 * Acts both as the receiver for the alarm, connectivity and boot actions and as the callback for
 * the request sent from fetchLoopMessages.
 */
public class AlarmReceiver extends BroadcastReceiver implements ResponseCallback {

    @Override
    public void onReceive(Context context, Intent intent) {
        String strAction = intent.getAction();
        if (Logger.debugEnabled) {
            Logger.warn("loop", "AlarmReceiver action " + strAction);
            FileNameUtils.writeLog("AlarmReceiver action " + strAction);
        }
        if (Logger.debugEnabled) {
            Logger.warn("loop", "AlarmReceiver 应用是否前台显示：" + AppUtils.isAppInForeground());
        }
        AppPreferences appPrefs = AppPreferences.getContext();
        // With no usable network the polling flag is cleared and the method returns, skipping the
        // action dispatch below. With a network, the loop is rescheduled only when the flag was
        // off, so repeated connectivity broadcasts do not keep pushing the pending loop alarm
        // later. The guard alarm is re-armed on every such broadcast.
        if (strAction.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            ConnectivityManager connectMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectMgr.getActiveNetworkInfo();
            if (info == null || !info.isAvailable()) {
                if (Logger.debugEnabled) {
                    Logger.warn("loop", "网络状态已经改变，没有可用网络");
                }
                appPrefs.setOpenNewMessagePush(false);
                return;
            }
            String name = info.getTypeName();
            if (Logger.debugEnabled) {
                Logger.warn("loop", "当前网络名称：" + name);
            }
            if (!appPrefs.isOpenNewMessagePush()) {
                startLoopAlarm();
                appPrefs.setOpenNewMessagePush(true);
            }
            startGuardAlarm();
        }
        if (Logger.debugEnabled) {
            Logger.warn("loop", "AlarmReceiver 是否开启轮询取信isOpenLoopPush：" + appPrefs.isOpenNewMessagePush());
            FileNameUtils.writeLog("AlarmReceiver 是否开启轮询取信isOpenLoopPush：" + appPrefs.isOpenNewMessagePush());
        }
        if (Intent.ACTION_BOOT_COMPLETED.equals(strAction)) {// 开机完成后启动轮询
            startLoopAlarm();
            startGuardAlarm();
            // Handled by DfReceiver, which schedules the services and starts the forked service
            // process.
            context.sendBroadcast(new Intent("com.aahl.start.fork"));
        } else if ("com.base.LOOP_NOTIFICATION".equals(strAction)) {
            if (Logger.debugEnabled) {
                FileNameUtils.writeLog("执行轮询start");
            }
            // The next poll is scheduled before the request, so the loop continues even when the
            // request fails or polling is switched off.
            startLoopAlarm();// 开启下一次轮询
            fetchLoopMessages();// 调用轮询接口
        } else if ("com.base.LOOP_NEARBY".equals(strAction)) {
            Logger.info("PushSDK", "再次开启推送服务轮询");
            startGuardAlarm();// 开启下一次守护轮询
            int isOpenXG = AppPreferences.getContext().getOpenXg();
            Logger.info("PushSDK", "isOpenXG:" + isOpenXG);
            // Only the exact value 1 registers the push SDK; any other value just keeps the guard
            // alarm running.
            if (isOpenXG == 1) {
                Logger.info("PushSDK", "开启信鸽推送服务");
                PushRegistrar.register();
            }
        }
    }

    /**
     * 启动轮询,开机完成后启动轮询
     */
    public static void startLoopAlarm() {
        AppPreferences appPrefs = AppPreferences.getContext();
        long loopTime = 0;
        // Foreground state is read when the alarm is scheduled, so a switch between foreground and
        // background only changes the interval from the next scheduling.
        if (AppUtils.isAppInForeground()) {// 前台轮询时间
            loopTime = appPrefs.getLoopTime();
        } else {
            loopTime = appPrefs.getBgLoopTime();// 后台轮询时间
        }
        scheduleLoopAlarm(loopTime);
    }

    /**
     * 发送循环提醒
     *
     * @param loopTime 轮询间隔（秒）
     */
    public static void scheduleLoopAlarm(long loopTime) {
        Context context = AAHLApplication.getInstance();
        Intent intent = new Intent();
        intent.setClass(context, AlarmReceiver.class);
        intent.setAction("com.base.LOOP_NOTIFICATION");
        // The action, component and request code 20 match cancelLoopAlarm, so both resolve to the
        // same PendingIntent, and set replaces any pending loop alarm instead of adding one. For
        // example, loopTime 30 fires at now plus 30000 ms. RTC does not wake a sleeping device;
        // the alarm is delivered when it next wakes.
        PendingIntent pIntent = PendingIntent.getBroadcast(context, 20, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC, System.currentTimeMillis() + (1000 * loopTime), pIntent);
    }

    /**
     * 重设轮询的计时起点（系统时间改变后，按旧时间记下的上次轮询时间已不可用）
     */
    public static void setAlarmTime() {
        // A last poll time of 0 makes the 2-second check in refreshLoopMessages pass on its next
        // call.
        AAHLApplication.getInstance().setLastLoopTime(0);
    }

    /**
     * 清除轮询
     */
    public static void cancelLoopAlarm() {
        if (Logger.debugEnabled) {
            // Element 1 is the caller of this method, so the debug log shows who stopped polling.
            StackTraceElement[] stacks = new Throwable().getStackTrace();
            Logger.debug("loop", String.format("[%s] %s",
                    stacks[1].getFileName() + "->" + stacks[1].getMethodName() + "->" + stacks[1].getLineNumber()
                            + ":",
                    "AlarmReceiver stopNotificationAlarm 关闭轮询 "));
            FileNameUtils.writeLog("AlarmReceiver stopNotificationAlarm 关闭轮询 ");
        }
        Context context = AAHLApplication.getInstance();
        Intent intent = new Intent();
        intent.setClass(context, AlarmReceiver.class);
        intent.setAction("com.base.LOOP_NOTIFICATION");
        // This must build the same intent and request code as scheduleLoopAlarm, or cancel would
        // not find the pending alarm.
        PendingIntent pIntent = PendingIntent.getBroadcast(context, 20, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pIntent);
    }

    /**
     * 刷新轮询信息
     */
    public static void refreshLoopMessages() {
        AppPreferences appPrefs = AppPreferences.getContext();
        AAHLApplication app = AAHLApplication.getInstance();
        long time = app.getLastLoopTime();
        if (Logger.debugEnabled) {
            Logger.debug("loop", "上一次刷新轮询消息时间：" + time);
            FileNameUtils.writeLog("上一次刷新轮询消息时间：" + time);
        }
        // Calls within 2000 ms of the previous refresh are dropped. For example, last 10000 and
        // now 11500 give 1500, which is below 2000, so nothing is sent.
        if ((System.currentTimeMillis() - app.getLastLoopTime()) < 2000) {
            if (Logger.debugEnabled) {
                Logger.debug("loop", "距离上次请求轮询时间小于：" + 2000);
                FileNameUtils.writeLog("距离上次请求轮询时间小于：" + 2000);
            }
            return;
        }
        // Cancels the pending alarm, polls now, then schedules again, so the next scheduled poll
        // comes a full interval after this one. The polling flag is not checked on this path.
        cancelLoopAlarm();
        app.setLastLoopTime(System.currentTimeMillis());
        // Type 1 is sent regardless of foreground state, unlike fetchLoopMessages; the stored box
        // id and time form the cursor.
        GetLoopMsgRequest req = new GetLoopMsgRequest(1, appPrefs.getMessageBoxId(),
                appPrefs.getMessageTime());
        RequestApi.getInstance().getLoopMsg(req, GetLoopMsgResponse.class, new LoopRefreshCallback());
        startLoopAlarm();
    }

    /**
     * 调用轮询请求
     */
    private void fetchLoopMessages() {
        AppPreferences appPrefs = AppPreferences.getContext();
        if (Logger.debugEnabled) {
            Logger.debug("loop", "是否开启轮询推送：" + appPrefs.isOpenNewMessagePush());
            FileNameUtils.writeLog("是否开启轮询推送：" + appPrefs.isOpenNewMessagePush());
        }
        // When polling is off the alarm still fires and reschedules, but no request is sent.
        if (appPrefs.isOpenNewMessagePush()) {// 开启轮训时，发送请求
            int msgType = 0;
            if (AppUtils.isAppInForeground()) {
                msgType = 1;
            } else {
                msgType = 2;
            }
            // Type 1 in foreground, 2 in background; this object is the callback, so onSuccess
            // leads to handleLoopResponse.
            GetLoopMsgRequest req = new GetLoopMsgRequest(msgType, appPrefs.getMessageBoxId(), appPrefs.getMessageTime());
            RequestApi.getInstance().getLoopMsg(req, GetLoopMsgResponse.class, this);
        }
    }

    @Override
    public void onResponeStart(String apiName) {
    }

    @Override
    public void onLoading(String apiName, long count, long current) {
    }

    @Override
    public void onSuccess(String apiName, Object object) {
        handleLoopResponse(apiName, object);
    }

    /**
     * Shared by the scheduled poll and LoopRefreshCallback; any other response type is only
     * logged.
     */
    static void handleLoopResponse(String apiName, Object response) {
        if (response instanceof GetLoopMsgResponse) {
            GetLoopMsgResponse res = (GetLoopMsgResponse) response;
            AppPreferences appPrefs = AppPreferences.getContext();
            String messageTime = res.getLastTime();
            // Empty values keep the previous cursor, so a reply without them does not reset where
            // the next request starts.
            if (!StringUtils.isEmpty(messageTime)) {
                appPrefs.setMessageTime(messageTime);
            }
            String msgBoxId = res.getLastMsgBoxId();
            if (!StringUtils.isEmpty(msgBoxId)) {
                appPrefs.setMessageBoxId(msgBoxId);
            }
            // Unread counts are stored only while the app is in foreground.
            if (AppUtils.isAppInForeground()) {
                int tweetMsgUnreadNum = res.getTweetMsgUnreadNum();// 吐槽消息未读数
                if (Logger.debugEnabled) {
                    Logger.debug("tweetMsgUnreadNum: " + tweetMsgUnreadNum);
                }
                AAHLApplication.getInstance().setTweetMsgUnreadNum(tweetMsgUnreadNum);

                int friendMsgUnreadNum = res.getFriendMsgUnreadNum();// 好友消息未读数
                if (Logger.debugEnabled) {
                    Logger.debug("friendMsgUnreadNum: " + friendMsgUnreadNum);
                }
                // A count of -1 posts no event, yet -1 is still stored below.
                if (friendMsgUnreadNum != -1) {
                    EventBusHelper.getInstance().post(new FlagHolder(true));
                }
                AAHLApplication.getInstance().setFriendMsgUnreadNum(friendMsgUnreadNum);
            }
            ArrayList<MsgBox> msgList = res.getListMsgBox();
            PushMsg pushMsg = new PushMsg();
            // The list is set only when non-empty; for type 5 its first box also becomes the
            // message's main box.
            if (msgList != null && msgList.size() > 0) {
                pushMsg.setListMsgBox(msgList);
                if (res.getType() == 5) {
                    pushMsg.setMsgBox(msgList.get(0));
                }
            }
            pushMsg.setNewReplyMsg(res.getNewReplyMsg());
            pushMsg.setText(res.getText());
            pushMsg.setTitle(res.getTitle());
            pushMsg.setType(res.getType());
            pushMsg.setUrl(res.getUrl());
            pushMsg.setUserBase(res.getUserBase());
            pushMsg.setCode(res.getCode());
            pushMsg.setMsgType(res.getMsgType());
            pushMsg.setIconUrl(res.getIconUrl());
            // Called for every GetLoopMsgResponse, even one with an empty list.
            PushNotifier.handlePush(pushMsg);
        }
        if (Logger.debugEnabled) {
            Logger.verbose("loop", "onSuccess apiName " + apiName + ", object " + response);
            FileNameUtils.writeLog("onSuccess apiName " + apiName + ", object " + response);
        }
    }

    /**
     * Failures are only logged; the already rescheduled loop alarm retries.
     */
    @Override
    public void onFailure(String apiName, Throwable t, int errNo, String strMsg) {
        if (Logger.debugEnabled) {
            Logger.verbose("loop", "onFailure apiName " + apiName + ", strMsg " + strMsg);
            FileNameUtils.writeLog("onFailure apiName " + apiName + ", strMsg " + strMsg);
        }
    }

    /**
     * Request code 30 differs from the loop alarm's 20, so both alarms exist side by side. Each
     * firing is one-shot at now plus 60000 ms and is re-armed by the LOOP_NEARBY branch of
     * onReceive.
     */
    public static void startGuardAlarm() {
        Logger.info("PushSDK", "开启守护推送轮询");
        AAHLApplication app = AAHLApplication.getInstance();
        Intent intent = new Intent();
        intent.setClass(app, AlarmReceiver.class);
        intent.setAction("com.base.LOOP_NEARBY");
        PendingIntent pIntent = PendingIntent.getBroadcast(app, 30, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC, System.currentTimeMillis() + 60000, pIntent);
    }

}
