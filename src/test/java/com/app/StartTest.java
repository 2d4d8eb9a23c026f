package com.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.ui.activity.RegisterActivity;
import com.app.ui.activity.WelcomeActivity;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

public class StartTest extends ServerTestCase {

    @Test
    public void firstStartLeadsToRegistration() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        final Intent[] next = new Intent[1];
        waitFor("the welcome screen to move on", () -> {
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            next[0] = shadowOf(welcome).getNextStartedActivity();
            return next[0] != null;
        });
        assertEquals(RegisterActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
