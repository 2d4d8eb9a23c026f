package com.app.verify;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.DrawableIds;
import com.app.Journeys;
import com.app.ServerTestCase;
import com.app.ViewIds;
import com.app.model.User;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.IntegrityAuthActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Verification screens: a user registered from the app's start, screens opened by the app's own clicks and intents. */
abstract class VerifyTestCase extends ServerTestCase {

    /** a new user registered from the app's start (launcher -> register screen -> Home) */
    static User newUser() throws Exception {
        Journeys.registerNewUser(0);
        return Journeys.currentUser();
    }

    /** a new user from the start, then Home's "我" tab and its integrity item: the integrity page */
    static IntegrityAuthActivity integrityPage() throws Exception {
        HomeActivity home = Journeys.open(Journeys.registerNewUser(0));
        home.findViewById(HomeActivity.HOME_TAB_MY_SPACE).performClick();
        Journeys.waitFor("the my-space page", () -> {
            View item = home.findViewById(ViewIds.body_item_2);
            return item != null && item.hasOnClickListeners();
        });
        home.findViewById(ViewIds.body_item_2).performClick();
        return Journeys.open(Journeys.nextScreen(home));
    }

    /** how many of the level's stars are lit (star_02) */
    static int litStars(Activity page, int starsId) {
        ViewGroup stars = (ViewGroup) page.findViewById(starsId);
        int lit = 0;
        for (int i = 0; i < stars.getChildCount(); i++) {
            if (shadowOf(stars.getChildAt(i).getBackground()).getCreatedFromResId() == DrawableIds.star_02) {
                lit++;
            }
        }
        return lit;
    }

    static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** the activity that `from` started last, created as the system would */
    static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertNotNull(from.getClass().getSimpleName() + " started nothing", intent);
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(int resId) {
        return AAHLApplication.getInstance().getString(resId);
    }

    /** clicks and waits for a toast */
    static String clickForToast(Activity a, int id) throws Exception {
        ShadowToast.reset();
        a.findViewById(id).performClick();
        waitFor("a toast", () -> toast() != null);
        return toast();
    }
}
