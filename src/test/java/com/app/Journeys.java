package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.app.db.AccountDatabase;
import com.app.model.AccountInfo;
import com.app.model.User;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.LoginActivity;
import com.app.ui.activity.RegisterActivity;
import com.app.ui.activity.WelcomeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Ways into the app from its start, as a user goes, for the tests of every area (the test class starts the server:
 * extend ServerTestCase). Screens that the app starts are opened from the Intent it started them with.
 */
public final class Journeys {

    private Journeys() {
    }

    /** Launches WelcomeActivity as the launcher does (an earlier user's Home is gone, as after logging out) and returns
     *  the Intent of the screen it moves on to. */
    public static Intent start() throws Exception {
        endHomes();
        return nextScreen(open(new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class)
                .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)));
    }

    /** Registers a new user (gender 0 man, 1 woman; the age dialog's own default, 24) on the Register screen that the
     *  start shows (after an earlier user: reached from the login screen's register link); returns the Home Intent. */
    public static Intent registerNewUser(int gender) throws Exception {
        RegisterActivity register = openRegister();
        register.findViewById(gender == 1 ? ViewIds.btn_women_layout : ViewIds.btn_men_layout).performClick();
        DialogFragment ageDialog = dialog(register);
        ageDialog.getView().findViewById(ViewIds.btn_ok).performClick();
        Intent home = expect(HomeActivity.class, nextScreen(register));
        String account = currentUser().getAccount();
        waitFor("the new account to be saved", () -> savedAccounts().stream().anyMatch(a -> account.equals(a.getAccount())));
        return home;
    }

    /** The Register screen as a user reaches it: the one the first start shows, else via the login screen's link. */
    public static RegisterActivity openRegister() throws Exception {
        Intent next = start();
        if (!RegisterActivity.class.getName().equals(next.getComponent().getClassName())) {
            LoginActivity login = openLogin();
            login.findViewById(ViewIds.login_regist_button).performClick();
            next = nextScreen(login);
        }
        return open(next);
    }

    /** Types account and password on the login screen (see openLogin) and logs in; returns the Home Intent. */
    public static Intent loginAs(String account, String password) throws Exception {
        LoginActivity login = openLogin();
        ((EditText) login.findViewById(ViewIds.input_account)).setText(account);
        ((EditText) login.findViewById(ViewIds.input_password)).setText(password);
        login.findViewById(ViewIds.btn_login).performClick();
        return expect(HomeActivity.class, nextScreen(login));
    }

    /** Opens the login screen as the app opens it on logout, once it has filled in the last saved account (if any). */
    public static LoginActivity openLogin() throws Exception {
        endHomes();
        boolean saved = !savedAccounts().isEmpty();
        LoginActivity login = open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        EditText account = (EditText) login.findViewById(ViewIds.input_account);
        waitFor("the saved account on the login screen", () -> !saved || account.getText().length() > 0);
        return login;
    }

    /** The accounts that the app has saved (AccountDatabase, the login screen's list), last logged in first. */
    public static List<AccountInfo> savedAccounts() throws Exception {
        List<List<AccountInfo>> got = new ArrayList<>();
        AccountDatabase.getInstance(RuntimeEnvironment.getApplication()).loadAccounts(got::add);
        waitFor("the saved accounts", () -> !got.isEmpty());
        return got.get(0);
    }

    /** The user that the app holds as logged in (after registerNewUser / loginAs). */
    public static User currentUser() {
        return AAHLApplication.getInstance().getCurrentUser();
    }

    /** Creates, starts, resumes and shows the activity that the Intent names (e.g. one that a journey returned), once
     *  the screens that the app finished are gone (see endScreens). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        endScreens(false);
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
        opened.add(screen);
        shadowOf(Looper.getMainLooper()).idle();
        return screen.get();
    }

    /** the screens that open created and that are not yet ended */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Ends (pauses, stops and destroys, as Android does) the screens that open created and the app finished: a screen
     * left behind would keep its requests and their answers, which the app hands to the callback first registered for a
     * path. When the test ends (`testEnds`), the others go with the test's app.
     */
    public static void endScreens(boolean testEnds) {
        endScreens(Activity::isFinishing);
        if (testEnds) {
            opened.clear();
        }
    }

    /** ends Home (logging out finishes it) and the screens that the app finished, and forgets the screens that they
     *  started and no one opened (e.g. Home's MaleAsk4Info after a registration): the next journey starts anew */
    private static void endHomes() {
        endScreens(screen -> screen instanceof HomeActivity || screen.isFinishing());
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /** finishes (as the app would) and ends the screens that `which` picks, the last opened first */
    private static void endScreens(Predicate<Activity> which) {
        List<ActivityController<?>> ending = new ArrayList<>();
        for (ActivityController<?> screen : opened) {
            if (which.test(screen.get())) {
                ending.add(0, screen);
            }
        }
        opened.removeAll(ending);
        for (ActivityController<?> screen : ending) {
            if (!screen.get().isFinishing()) {
                screen.get().finish();
            }
            screen.pause().stop().destroy();
        }
    }

    /** Runs the main looper (network answers and delayed posts included) until the activity starts another screen. */
    public static Intent nextScreen(Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor("a screen started by " + activity.getClass().getSimpleName(), () -> {
            next[0] = shadowOf(activity).getNextStartedActivity();
            return next[0] != null;
        });
        return next[0];
    }

    /** The dialog fragment that the activity shows under the app's tag "dialog". */
    public static DialogFragment dialog(FragmentActivity activity) throws Exception {
        final DialogFragment[] d = new DialogFragment[1];
        waitFor("a dialog on " + activity.getClass().getSimpleName(), () -> {
            d[0] = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
            return d[0] != null && d[0].getView() != null;
        });
        return d[0];
    }

    /** Idles the main looper (one second of delayed posts per round) until the condition holds. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(25);
        }
        fail("timed out waiting for " + what);
    }

    /** what the app's own request (a RequestApi call with the given callback) answers; fails on a failure */
    public static Object answer(java.util.function.Consumer<com.base.util.http.ResponseCallback> call) throws Exception {
        final Object[] got = new Object[1];
        call.accept(new com.base.util.http.ResponseCallback() {
            public void onResponeStart(String tag) {
            }

            public void onLoading(String tag, long count, long current) {
            }

            public void onSuccess(String tag, Object data) {
                got[0] = data;
            }

            public void onFailure(String tag, Throwable error, int errorNo, String msg) {
                got[0] = new AssertionError(tag + " failed: " + msg);
            }
        });
        waitFor("the answer", () -> got[0] != null);
        if (got[0] instanceof AssertionError) {
            throw (AssertionError) got[0];
        }
        return got[0];
    }

    private static Intent expect(Class<?> screen, Intent intent) {
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
