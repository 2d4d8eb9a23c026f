package com.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.util.concurrent.Callable;

import android.os.AsyncTask;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowView;

import server.AppServer;

/** Starts the server replacement on loopback and points the app's server setting at it. */
@RunWith(AppTestRunner.class)
public abstract class ServerTestCase {

    protected static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start(0);
        System.setProperty(AAHLApplication.KEY_SERVER, server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(AAHLApplication.KEY_SERVER);
    }

    /** A test taps only what a user can: a view that the screen shows and has enabled (Robolectric drops the check after each test). */
    @Before
    public void tapOnlyWhatShows() {
        ShadowView.addGlobalPerformClickListener(view -> {
            if (!view.isShown() || !view.isEnabled()) {
                String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
                throw new AssertionError("tapped " + name + (view.isShown() ? ", which is disabled" : ", which the screen doesn't show"));
            }
        });
    }

    /**
     * Lets the app's background tasks of this test end: photo loads wait on the main looper inside AsyncTask's serial
     * executor, and would otherwise hold up the next test's tasks.
     */
    @After
    public void endBackgroundWork() throws Exception {
        Journeys.endScreens(true);
        // the app's requests would otherwise answer into the next test; an answer may start more work
        for (int round = 0; round < 2; round++) {
            waitForRequests();
            final boolean[] done = { false };
            AsyncTask.SERIAL_EXECUTOR.execute(() -> done[0] = true);
            waitFor("the background tasks to end", () -> done[0]);
        }
        // NineOldAndroids keeps running animations in statics; left running, they would stop the next test's from starting
        com.nineoldandroids.animation.ValueAnimator.clearAllAnimations();
    }

    /** Runs the main looper until the app's requests (HttpManager's pool) have ended, their answers handed on. */
    protected static void waitForRequests() throws Exception {
        java.lang.reflect.Field pool = com.base.util.http.HttpManager.class.getDeclaredField("fixexecutor");
        pool.setAccessible(true);
        java.util.concurrent.ThreadPoolExecutor http = (java.util.concurrent.ThreadPoolExecutor) pool.get(null);
        // an answer handed on may send another request: none on the way before and after the main looper has run
        waitFor("the app's requests to end", () -> {
            boolean ended = http.getActiveCount() == 0 && http.getQueue().isEmpty();
            shadowOf(Looper.getMainLooper()).idle();
            return ended && http.getActiveCount() == 0 && http.getQueue().isEmpty();
        });
    }

    /** Runs the main looper until the condition holds (the app's network answers come back through it). */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(25);
        }
        fail("timed out waiting for " + what);
    }
}
