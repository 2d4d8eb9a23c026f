/*
 * Sends the app-exit event to AnalyticsTracker, then starts the named activity with NEW_TASK,
 * CLEAR_TOP and an exit_flag extra of 1. This clears the activities above it in its task, so it
 * can end the app when it sees the flag.
 */
package com.base.util;

import android.content.Context;
import android.content.Intent;

import com.analytics.tracker.AnalyticsTracker;

/**
 * 通用的退出工具类：先回到指定的根Activity，再由根Activity根据退出标志执行退出。
 * 
 * 1. 需要确保注入的Context为支持启动Activity的Context；
 * 2. 需要确保执行{@link #exitToActivity(String)}中，传入的Activity接收退出动作标志；
 */
public class ExitHelper {
    private Context context;

    public ExitHelper(Context context) {
        this.context = context;
    }

    public void exitToActivity(String activityName) {

        if (Logger.debugEnabled) {
            Logger.error("ExitUtils发送统计日志. 退出根Activity名称：" + activityName);
        }
        AnalyticsTracker.onAppExit(context);
       
        Intent startIntent2 = new Intent();
        startIntent2.setClassName(context, activityName);
        startIntent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startIntent2.putExtra("exit_flag", 1);
        context.startActivity(startIntent2);
        
        if (Logger.debugEnabled) {
            Logger.error("完全退出应用");
        }
    }

}
