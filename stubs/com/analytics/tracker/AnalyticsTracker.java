/*
 * Stand-in for the Umeng-style analytics SDK the app reports to (not served by any registry).
 * One class for all the names the sources use for it (AnalyticsTracker under com.analytics.*,
 * com.stats.*, com.tracking.*, com.tracker.*; AnalyticsAgent, AnalyticsTrackerHolder, EventAgent,
 * AAHLAnalytics, MobclickAgent, SessionIdProvider): called members only.
 *
 * Nothing is sent anywhere: events, page views and sessions are written to logcat; user properties
 * and page start times are kept in memory.
 */
package com.analytics.tracker;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AnalyticsTracker {

    private static final String TAG = "AnalyticsTracker";

    /** 当前会话id */
    public static String sessionId;

    /** 付费用户标志: 1 付费, 0 非付费 */
    public static int payingUserFlag;

    private static final Map<String, String> userProperties = new HashMap<String, String>();

    private static final Map<String, Long> pageStartTimes = new HashMap<String, Long>();

    /** 一条统计记录 */
    public static final class Record {
        public final String type;
        public final String name;
        public final String label;
        public final String sessionId;
        public final long time;

        Record(String type, String name, String label) {
            this.type = type;
            this.name = name;
            this.label = label;
            this.sessionId = AnalyticsTracker.sessionId;
            this.time = System.currentTimeMillis();
        }

        @Override
        public String toString() {
            return type + ":" + name + (label != null ? "[" + label + "]" : "") + " session=" + sessionId;
        }
    }

    private AnalyticsTracker() {
    }

    private static synchronized void record(String type, String name, String label) {
        Record r = new Record(type, name, label);
        Log.d(TAG, r.toString());
    }

    // ---------- 事件 ----------

    public static void onEvent(Context context, String eventId) {
        record("event", eventId, null);
    }

    public static void onEvent(Context context, String eventId, String label) {
        record("event", eventId, label);
    }

    public static void trackEvent(Context context, String eventId) {
        record("event", eventId, null);
    }

    public static void trackClick(Context context, String eventId) {
        record("click", eventId, null);
    }

    public static void logEvent(Context context, String eventId) {
        record("event", eventId, null);
    }

    public static void logEventWithLabel(Context context, String eventId, String label) {
        record("event", eventId, label);
    }

    // ---------- 页面 ----------

    private static String pageName(Context context, Fragment fragment) {
        if (fragment != null) {
            return fragment.getClass().getName();
        }
        return context != null ? context.getClass().getName() : "unknown";
    }

    public static void onPageStart(Context context, Fragment fragment) {
        String page = pageName(context, fragment);
        synchronized (AnalyticsTracker.class) {
            pageStartTimes.put(page, System.currentTimeMillis());
        }
        record("pageStart", page, null);
    }

    public static void onPageEnd(Context context) {
        onPageEnd(context, null);
    }

    public static void onPageEnd(Context context, Fragment fragment) {
        String page = pageName(context, fragment);
        Long start;
        synchronized (AnalyticsTracker.class) {
            start = pageStartTimes.remove(page);
        }
        record("pageEnd", page, start != null ? String.valueOf(System.currentTimeMillis() - start) : null);
    }

    public static void onResume(Context context, Fragment fragment) {
        onPageStart(context, fragment);
    }

    public static void onDestroy(Context context) {
        onPageEnd(context);
    }

    // ---------- 会话 ----------

    public static String generateSessionId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static void startSession(Context context) {
        if (sessionId == null || sessionId.length() == 0) {
            sessionId = generateSessionId();
        }
        record("sessionStart", sessionId, null);
    }

    public static void logout(Context context) {
        record("logout", getUserProperty("userId"), null);
        synchronized (AnalyticsTracker.class) {
            userProperties.clear();
        }
    }

    public static void onAppExit(Context context) {
        record("appExit", sessionId, null);
        synchronized (AnalyticsTracker.class) {
            pageStartTimes.clear();
        }
    }

    // ---------- 用户属性 ----------

    private static void setUserProperty(String key, String value) {
        synchronized (AnalyticsTracker.class) {
            userProperties.put(key, value);
        }
        record("user", key, value);
    }

    public static synchronized String getUserProperty(String key) {
        return userProperties.get(key);
    }

    public static void setUserId(Context context, String userId) {
        setUserProperty("userId", userId);
    }

    public static void setGender(Context context, String gender) {
        setUserProperty("gender", gender);
    }

    public static void setRegTime(Context context, String regTime) {
        setUserProperty("regTime", regTime);
    }

    public static void setShowAsk4Info(Context context, String show) {
        setUserProperty("showAsk4Info", show);
    }
}
