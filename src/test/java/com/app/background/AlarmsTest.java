package com.app.background;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.app.receiver.AlarmReceiver;
import com.app.service.DfService;
import com.app.service.ScreenListenerServer;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSystemClock;

public class AlarmsTest extends BackgroundTestCase {

    static final String LOOP = "com.base.LOOP_NOTIFICATION", GUARD = "com.base.LOOP_NEARBY",
            RESTART = "com.aahl.dfreceiver.restart";

    @Test
    public void afterARebootTheLoopAndThePushServicesStartAgain() throws Exception {
        registerToHome(0);
        // the reboot: the system forgets every alarm, then tells the app the boot has completed
        ((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE)).cancelAll();
        assertNull(alarm(AlarmReceiver.class, LOOP));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        waitFor("the boot to be handled", () -> true);
        assertNotNull(alarm(AlarmReceiver.class, LOOP));
        assertNotNull(alarm(AlarmReceiver.class, GUARD));
        assertNotNull(alarm(DfService.class, RESTART));
    }

    @Test
    public void whenTheClockIsSetTheLoopCountsFromTheNewTime() throws Exception {
        registerToHome(0);
        Robolectric.buildService(ScreenListenerServer.class, new Intent(RESTART)).create().startCommand(0, 1);
        long before = alarm(AlarmReceiver.class, LOOP).triggerAtTime;
        ShadowSystemClock.advanceBy(Duration.ofHours(2));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        waitFor("the time change to be handled", () -> true);
        long loop = alarm(AlarmReceiver.class, LOOP).triggerAtTime;
        assertTrue("loop alarm " + loop + " not moved from " + before, loop >= System.currentTimeMillis());
    }

    @Test
    public void aStoppedPushServiceAsksToBeStartedAgain() throws Exception {
        registerToHome(0);
        ServiceController<DfService> df = Robolectric.buildService(DfService.class, new Intent(RESTART)).create().startCommand(0, 1);
        fire(DfService.class, RESTART); // the restart alarm that its start asked for fires (consumed)
        assertNull(alarm(DfService.class, RESTART));
        df.destroy();
        waitFor("the restart request", () -> alarm(DfService.class, RESTART) != null);
    }
}
