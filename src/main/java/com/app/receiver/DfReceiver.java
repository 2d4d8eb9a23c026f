/*
 * Keeps the push service process going. The restart action schedules ScreenListenerServer and
 * DfService to start 50 seconds later. The start-fork action, sent by AlarmReceiver on boot,
 * triggers that restart and launches DfService in a forked process, and boot launches the forked
 * process directly. Removal of this app's own package cancels polling and stops the forked
 * process, so the process name ":df_service_v1" must match between start and stop.
 */
package com.app.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.service.DfService;
import com.app.service.ScreenListenerServer;
import com.base.free.ForkServiceManager;
import com.base.util.Logger;
import com.base.util.file.FileNameUtils;

/**
 * 双推送进程监听
 */
public class DfReceiver extends BroadcastReceiver {
    /**
     * Set and used only in the restart branch.
     */
    private AlarmManager alarmManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String strAction = intent.getAction();
            if (Logger.debugEnabled) {
                Logger.error("loop", "DfReceiver action " + strAction);
                FileNameUtils.writeLog("DfReceiver action " + strAction);
            }

            if ("com.aahl.dfreceiver.restart".equals(strAction)) {
                alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                intent.setClass(context, ScreenListenerServer.class);
                // Both PendingIntents use request code 0 but target different components, so they
                // are two separate alarms. RTC_WAKEUP wakes the device, unlike the RTC alarms in
                // AlarmReceiver.
                PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, 0);
                alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 50 * 1000, pendingIntent);

                intent.setClass(context, DfService.class);
                PendingIntent pendingIntent1 = PendingIntent.getService(context, 0, intent, 0);
                alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 50 * 1000, pendingIntent1);
            } else if ("com.aahl.start.fork".equals(strAction)) {
                if (Logger.debugEnabled) {
                    Logger.error("loop", "启动fork进程");
                    FileNameUtils.writeLog("启动fork进程");
                }
                // Start-fork both sends the restart broadcast and forks the service, with 60 as
                // the last argument.
                context.sendBroadcast(new Intent("com.aahl.dfreceiver.restart"));
                ForkServiceManager.getInstance().startServiceForked(context.getPackageName(),
                        "/com.app.service.DfService", ":df_service_v1", 60);
            } else if (Intent.ACTION_BOOT_COMPLETED.equals(strAction)) {// 开机启动
                if (Logger.debugEnabled) {
                    Logger.error("loop", "机器重启");
                    FileNameUtils.writeLog("机器重启");
                }
                ForkServiceManager.getInstance().startServiceForked(context.getPackageName(),
                        "/com.app.service.DfService", ":df_service_v1", 60);
            } else if ("android.intent.action.PACKAGE_REMOVED".equals(strAction)) {// 卸载应用
                if (Logger.debugEnabled) {
                    Logger.error("loop",
                            "应用卸载:" + intent.getDataString() + "=" + context.getPackageName());
                    FileNameUtils.writeLog("应用卸载:" + intent.getDataString() + "=" + context.getPackageName());
                }
                // The data string has the form "package:" plus the package name; only this app's
                // own removal stops polling and the forked process.
                if (("package:" + context.getPackageName()).equals(intent.getDataString())) { // 删除了该应用
                    AlarmReceiver.cancelLoopAlarm();
                    ForkServiceManager.getInstance().stopProcess(context.getPackageName(), ":df_service_v1");
                }
            }
        }
    }
}
