package com.app.background;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.app.Journeys;
import com.app.ServerTestCase;
import com.app.model.User;
import com.app.ui.activity.HomeActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The background tests: users registered through the app's start; the app sent to the background as the Home key
 *  does (every shown screen stopped); alarms fired as the system fires them. */
public abstract class BackgroundTestCase extends ServerTestCase {

    /** the app's screens that are started now (shown), in the order they started */
    private final List<Activity> started = new ArrayList<>();

    @Before
    public void watchScreens() {
        ((Application) RuntimeEnvironment.getApplication()).registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    public void onActivityCreated(Activity a, Bundle b) {
                    }

                    public void onActivityStarted(Activity a) {
                        started.add(a);
                    }

                    public void onActivityResumed(Activity a) {
                    }

                    public void onActivityPaused(Activity a) {
                    }

                    public void onActivityStopped(Activity a) {
                        started.remove(a);
                    }

                    public void onActivitySaveInstanceState(Activity a, Bundle b) {
                    }

                    public void onActivityDestroyed(Activity a) {
                        started.remove(a);
                    }
                });
    }

    /** a user on another phone: registered through the app's start, her phone keeps the login token she got */
    static final class OtherPhone {
        final User user;
        final String token;

        OtherPhone(User user, String token) {
            this.user = user;
            this.token = token;
        }

        /** her phone sends `to` a message as the app's chat screen sends it (/msg/sendMsg with her token) */
        void write(User to, String text) throws Exception {
            String form = "uid=" + to.getId() + "&content=" + URLEncoder.encode(text, "UTF-8") + "&token=" + token;
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/(unknown)/msg/sendMsg.go").openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"isSucceed\":1"));
        }
    }

    static OtherPhone otherPhone(int gender) throws Exception {
        Journeys.registerNewUser(gender);
        return new OtherPhone(Journeys.currentUser(), com.base.AppPreferences.getInstance().getUserToken());
    }

    /** a new user (0 man, 1 woman) registers through the app's start; the Home screen that it opens is shown */
    static HomeActivity registerToHome(int gender) throws Exception {
        return Robolectric.buildActivity(HomeActivity.class, Journeys.registerNewUser(gender)).setup().get();
    }

    /** the Home key: every screen of the app that is shown stops (the app is in the background) */
    void pressHome() {
        Instrumentation system = new Instrumentation();
        for (Activity a : new ArrayList<>(started)) {
            system.callActivityOnPause(a);
            system.callActivityOnStop(a);
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    /** the alarm scheduled for the component `target` (receiver or service) with the intent's action, or null */
    static ShadowAlarmManager.ScheduledAlarm alarm(Class<?> target, String action) {
        for (ShadowAlarmManager.ScheduledAlarm a : alarms().getScheduledAlarms()) {
            Intent i = a.operation == null ? null : shadowOf(a.operation).getSavedIntent();
            if (i != null && i.getComponent() != null && target.getName().equals(i.getComponent().getClassName())
                    && action.equals(i.getAction())) {
                return a;
            }
        }
        return null;
    }

    /** the system fires the alarm for `target` with `action` (it must be scheduled) */
    static void fire(Class<?> target, String action) throws Exception {
        ShadowAlarmManager.ScheduledAlarm a = alarm(target, action);
        assertNotNull("no alarm for " + target.getSimpleName() + " " + action, a);
        alarms().fireAlarm(a);
        waitFor("the alarm's work", () -> true);
    }

    /** the 信鸽 SDK hands the app a pass-through message (its broadcast to the app's XGPushBaseReceiver) */
    static void xgDelivers(String customContent) throws Exception {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, customContent));
        waitFor("the push to be handled", () -> true);
    }

    /** the next screen that the app (not a screen of it) started, e.g. from a receiver */
    static Intent nextAppScreen() throws Exception {
        final Intent[] next = new Intent[1];
        waitFor("a screen started by the app", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }
}
