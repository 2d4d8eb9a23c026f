package com.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.app.Journeys;
import com.app.ViewIds;
import com.app.db.MessageCache;
import com.app.model.User;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.PKActivity;
import com.app.ui.activity.WelcomeActivity;
import com.app.widget.dialog.SignDialog;
import com.app.widget.dialog.SignScuessDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Home itself from the app's start: login lands on it with its five tabs, the PK page, the daily sign-in and the exit. */
public class HomeTest extends HomeTestCase {

    @Test
    public void loginOpensHomeWithItsFiveTabsAndThePkPageOfRecommendedUsers() throws Exception {
        User woman = newUser(1, null, true);
        User me = newUser(0, null, false);
        HomeActivity home = openHome(Journeys.loginAs(me.getAccount(), me.getPassword()));

        int[] tabs = { HomeActivity.HOME_TAB_YUANFEN, HomeActivity.HOME_TAB_SEARCH, HomeActivity.HOME_TAB_MESSAGE,
                HomeActivity.HOME_TAB_NEAR_BY, HomeActivity.HOME_TAB_MY_SPACE };
        String[] labels = { "缘分", "搜索", "信箱", "附近", "我" };
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(labels[i], ((RadioButton) home.findViewById(tabs[i])).getText().toString());
        }
        assertEquals(HomeActivity.HOME_TAB_YUANFEN, home.getCurrentTabId());

        // the login's recommended users come on the PK page: a heart says hello to that one
        Intent pk = shadowOf(home).getNextStartedActivity();
        while (pk != null && !PKActivity.class.getName().equals(pk.getComponent().getClassName())) {
            pk = shadowOf(home).getNextStartedActivity();
        }
        PKActivity page = Journeys.open(pk);
        assertEquals(woman.getNickName(), ((TextView) page.findViewById(ViewIds.left_user_name)).getText().toString());
        ShadowToast.reset();
        page.findViewById(ViewIds.left_love_image).performClick();
        Journeys.waitFor("the PK page to close", page::isFinishing);
        assertTrue(server.saidHello(me.getId(), woman.getId()));
    }

    @Test
    public void dailySignInAfterLogin() throws Exception {
        User me = newUser(0, null, true);
        HomeActivity home = openHome(Journeys.loginAs(me.getAccount(), me.getPassword()));
        DialogFragment sign = Journeys.dialog(home);
        assertTrue(sign instanceof SignDialog);
        ShadowToast.reset();
        sign.getView().findViewById(ViewIds.btnSign).performClick();
        Journeys.waitFor("the sign-in answer", () -> home.getSupportFragmentManager().findFragmentByTag("dialog") instanceof SignScuessDialog
                && ShadowToast.getTextOfLatestToast() != null);
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        SignScuessDialog done = (SignScuessDialog) home.getSupportFragmentManager().findFragmentByTag("dialog");
        Journeys.waitFor("its text", () -> done.getView() != null);
        assertEquals("已累计签到 1 天", ((TextView) done.getView().findViewById(ViewIds.tvSignContent)).getText().toString());
    }

    @Test
    public void theExitDialogsOkEndsHomeAndTheApp() throws Exception {
        newUser(0, null, false);
        Intent shortcut = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())).findFirst().get();
        assertEquals(WelcomeActivity.class.getName(),
                ((Intent) shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getComponent().getClassName());

        HomeActivity home = openHome(lastHome);
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Journeys.dialog(home).getView().findViewById(ViewIds.btn_ok).performClick();
        Journeys.waitFor("the exit counted (saved on a thread of its own)",
                () -> MessageCache.getInstance().loadLoginTask().getExitTimes() == 1);
        Intent exit = Journeys.nextScreen(home); // back to the root screen with the exit flag, as Android delivers it
        assertEquals(HomeActivity.class.getName(), exit.getComponent().getClassName());
        new Instrumentation().callActivityOnNewIntent(home, exit);
        assertTrue(home.isFinishing());
        assertNull(Journeys.currentUser());
    }
}
