package com.app.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.app.Journeys;
import com.app.ViewIds;
import com.app.model.User;
import com.app.push.PushRegistrar;
import com.app.ui.activity.WelcomeActivity;
import com.app.ui.activity.WindowActivity;
import com.app.ui.activity.WindowTopActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class XgPushTest extends BackgroundTestCase {

    @Test
    public void theDeviceTokenIsUploadedAfterTheStart() throws Exception {
        registerToHome(0);
        User him = Journeys.currentUser();
        waitFor("the 信鸽 token on the server", () -> server.pushToken(him.getId()) != null);
        assertEquals(PushRegistrar.getToken(), server.pushToken(him.getId()));
    }

    @Test
    public void herPushedMessageShowsTheTopWindowWhileTheAppIsAway() throws Exception {
        OtherPhone her = otherPhone(1);
        registerToHome(0);
        User him = Journeys.currentUser();
        pressHome();
        her.write(him, "在忙什么呢");
        List<String> pushes = server.xgPushes(him.getId());
        xgDelivers(pushes.get(0));

        Intent top = nextAppScreen();
        assertEquals(WindowTopActivity.class.getName(), top.getComponent().getClassName());
        WindowTopActivity window = Journeys.open(top);
        assertEquals(her.user.getNickName(), ((TextView) window.findViewById(ViewIds.tv_window_top_name)).getText().toString());
        assertEquals(pushes, server.xgRecords(him.getId()));
        window.findViewById(ViewIds.tv_window_top_look).performClick();
        assertEquals(WelcomeActivity.class.getName(), shadowOf(window).getNextStartedActivity().getComponent().getClassName());
        assertTrue(window.isFinishing());
    }

    @Test
    public void onTheLockedScreenThePushShowsTheSmallWindow() throws Exception {
        OtherPhone her = otherPhone(1);
        registerToHome(0);
        User him = Journeys.currentUser();
        pressHome();
        shadowOf((KeyguardManager) RuntimeEnvironment.getApplication().getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        her.write(him, "睡了吗");
        xgDelivers(server.xgPushes(him.getId()).get(0));

        Intent locked = nextAppScreen();
        assertEquals(WindowActivity.class.getName(), locked.getComponent().getClassName());
        WindowActivity window = Journeys.open(locked);
        assertEquals(her.user.getNickName(), ((TextView) window.findViewById(ViewIds.tv_window_name)).getText().toString());
    }
}
