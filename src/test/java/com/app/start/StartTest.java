package com.app.start;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.app.AAHLApplication;
import com.app.Journeys;
import com.app.ServerTestCase;
import com.app.model.User;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends ServerTestCase {

    @Test
    public void registeringCreatesTheUserAndOpensHome() throws Exception {
        Intent home = Journeys.registerNewUser(1);
        User me = Journeys.currentUser();
        assertEquals(1, me.getGender());
        assertEquals(24, me.getAge());
        assertEquals("ask4info", home.getStringExtra("from"));

        // a second start: the process is gone, the saved account logs in by itself
        AAHLApplication.getInstance().setCurrentUser(null);
        assertEquals(HomeActivity.class.getName(), Journeys.start().getComponent().getClassName());
        assertEquals(me.getId(), Journeys.currentUser().getId());
    }

    @Test
    public void secondStartWithoutTheServerLeadsToLogin() throws Exception {
        Journeys.registerNewUser(0);
        AAHLApplication.getInstance().setCurrentUser(null);
        String up = System.getProperty(AAHLApplication.KEY_SERVER);
        System.setProperty(AAHLApplication.KEY_SERVER, "http://127.0.0.1:1"); // nothing listens there
        try {
            assertEquals(LoginActivity.class.getName(), Journeys.start().getComponent().getClassName());
            assertEquals("网络连接失败，请检查网络是否可用", ShadowToast.getTextOfLatestToast());
        } finally {
            System.setProperty(AAHLApplication.KEY_SERVER, up);
        }
    }
}
