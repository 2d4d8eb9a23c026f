package com.app.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.app.Journeys;
import com.app.model.User;
import com.app.receiver.AlarmReceiver;
import com.app.service.DfService;
import com.app.service.ScreenListenerServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

public class LoopTest extends BackgroundTestCase {

    @Test
    public void loopNotifiesHerMessageWhileTheAppIsAway() throws Exception {
        OtherPhone her = otherPhone(1);
        registerToHome(0);
        User him = Journeys.currentUser();
        pressHome();
        // Home asked for the push services (com.aahl.start.fork): DfReceiver set their restart alarm, and the system
        // starts the screen listener when it fires (Robolectric keeps one PendingIntent for DfReceiver's two services:
        // it reuses the Intent object, which a device copies)
        assertNotNull(alarm(DfService.class, "com.aahl.dfreceiver.restart"));
        Robolectric.buildService(ScreenListenerServer.class, new Intent("com.aahl.dfreceiver.restart")).create().startCommand(0, 1);
        her.write(him, "周末一起去爬山吗");
        fire(AlarmReceiver.class, "com.base.LOOP_NOTIFICATION");
        ShadowNotificationManager nm = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
        waitFor("the new-message notification", () -> nm.getNotification(1) != null);
        Notification n = nm.getNotification(1);
        assertEquals("周末一起去爬山吗", n.tickerText.toString());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("pushNewMessage", open.getStringExtra("from"));
    }
}
