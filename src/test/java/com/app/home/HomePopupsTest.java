package com.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.app.Journeys;
import com.app.ViewIds;
import com.app.chat.ToastUtil;
import com.app.db.MessageCache;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.MessageContentActivity;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import server.AppServer;

/** What Home brings up by itself: the say-hi popup with its question, the recent visitor's popup; a man without a photo;
 *  the exit dialog of its back key. */
public class HomePopupsTest extends HomeTestCase {

    @Test
    public void homeOpensForANewManWithoutAHeadPhotoOnceTheConfigIsLoaded() throws Exception {
        newUser(1, null, true);
        openHome(lastHome);
        Journeys.waitFor("the config", () -> ToastUtil.getReplyCfg() != null); // Home then checks the user's head
        newUser(0, null, false);
        HomeActivity home = openHome(lastHome); // isHaveHead read the man's image url: the default head's
        assertEquals(HomeActivity.HOME_TAB_YUANFEN, home.getCurrentTabId());
        assertTrue(Journeys.currentUser().getImage().getImageUrl().endsWith("man122.png"));
    }

    @Test
    public void sayHiPopupAsksAboutAWomanAndAnAnswerSaysHello() throws Exception {
        User woman = newUser(1, null, true);
        User me = newUser(0, null, false);
        HomeActivity home = openHome(lastHome);
        tab(home, HomeActivity.HOME_TAB_SEARCH);
        tab(home, HomeActivity.HOME_TAB_YUANFEN);
        View popup = home.findViewById(ViewIds.popup_say_hello_view);
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        Journeys.waitFor("the say-hi popup", () -> popup.getVisibility() == View.VISIBLE);
        String question = ((TextView) popup.findViewById(ViewIds.sayhello_question)).getText().toString();
        assertTrue(question, question.contains("她"));
        assertEquals(woman.getId(), ((UserBase) popup.findViewById(ViewIds.question_btn_2).getTag()).getId());

        popup.findViewById(ViewIds.question_btn_2).performClick();
        Journeys.waitFor("the hello", () -> server.saidHello(me.getId(), woman.getId()));
        assertEquals(View.GONE, popup.getVisibility());
    }

    @Test
    public void recentVisitorShowsAfterRegistrationAndChatGreetsAndOpensTheChat() throws Exception {
        User one = newUser(1, null, true), two = newUser(1, null, true);
        User me = newUser(0, null, false);
        HomeActivity home = openHome(lastHome);
        View visitor = home.findViewById(ViewIds.recently_visitor);
        ShadowLooper.idleMainLooper(3, TimeUnit.MINUTES);
        Journeys.waitFor("the visitor's popup", () -> visitor.getVisibility() == View.VISIBLE);
        String name = ((TextView) visitor.findViewById(ViewIds.nick_name)).getText().toString();
        assertTrue(name, name.equals(one.getNickName()) || name.equals(two.getNickName()));
        User first = name.equals(one.getNickName()) ? one : two;

        while (shadowOf(home).getNextStartedActivity() != null) {
        }
        visitor.findViewById(ViewIds.tv_chat).performClick();
        Intent chat = Journeys.nextScreen(home);
        assertEquals(MessageContentActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(first.getId(), ((UserBase) chat.getSerializableExtra("userBase")).getId());
        assertTrue(server.saidHello(me.getId(), first.getId()));

        // the server fails: the next visitor's request goes once more, not on and on
        int port = java.net.URI.create(server.url()).getPort();
        server.stop();
        server = AppServer.start(0); // the next test's
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        AtomicInteger visitorAsks = new AtomicInteger();
        failing.createContext("/", x -> {
            if (x.getRequestURI().getPath().endsWith("/msg/sendChatMsg.go")) {
                visitorAsks.incrementAndGet();
            }
            x.sendResponseHeaders(500, -1);
            x.close();
        });
        failing.start();
        try {
            ShadowLooper.idleMainLooper(3, TimeUnit.MINUTES);
            waitForRequests();
            assertEquals(2, visitorAsks.get());
        } finally {
            failing.stop(0);
        }
    }

    @Test
    public void thirdExitOfTheDayCallsInWomenForAMan() throws Exception {
        User me = newUser(0, null, false);
        Intent next = lastHome;
        for (int exits = 0; exits < 2; exits++) {
            HomeActivity home = openHome(next);
            final int counted = exits;
            Journeys.waitFor("today's login task", () -> MessageCache.getInstance().loadLoginTask() != null
                    && MessageCache.getInstance().loadLoginTask().getExitTimes() == counted);
            DialogFragment dialog = exitDialog(home);
            assertEquals("提示", ((TextView) dialog.getView().findViewById(ViewIds.age_dialog_title)).getText().toString());
            while (shadowOf(home).getNextStartedActivity() != null) {
            }
            dialog.getView().findViewById(ViewIds.btn_ok).performClick();
            assertEquals(1, Journeys.nextScreen(home).getIntExtra("exit_flag", 0));
            next = Journeys.loginAs(me.getAccount(), me.getPassword());
        }
        HomeActivity home = openHome(next);
        Journeys.waitFor("the two exits counted", () -> MessageCache.getInstance().loadLoginTask().getExitTimes() == 2);
        DialogFragment dialog = exitDialog(home);
        assertEquals("一大波美女来袭！", ((TextView) dialog.getView().findViewById(ViewIds.age_dialog_title)).getText().toString());
    }

    /** the dialog that Home's back key brings up */
    private static DialogFragment exitDialog(HomeActivity home) throws Exception {
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return Journeys.dialog(home);
    }
}
