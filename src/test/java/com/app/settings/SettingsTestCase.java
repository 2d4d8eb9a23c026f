package com.app.settings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.Journeys;
import com.app.ServerTestCase;
import com.app.ViewIds;
import com.app.model.User;
import com.app.ui.activity.HomeActivity;
import com.app.widget.pickerView.PickerView;

/** The settings screens' ways in (Home's "我" tab and the setting list) and the user's gestures on their widgets. */
public abstract class SettingsTestCase extends ServerTestCase {

    /** registers a new user through the app and opens Home as the register screen leaves it */
    static HomeActivity newUserAtHome(int gender) throws Exception {
        return Journeys.open(Journeys.registerNewUser(gender));
    }

    /** on Home, taps the "我" tab, then the item of the my-space page; returns the screen that the tap opens */
    static <T extends Activity> T openFromMySpace(HomeActivity home, int item) throws Exception {
        home.findViewById(HomeActivity.HOME_TAB_MY_SPACE).performClick();
        Journeys.waitFor("the my-space page", () -> {
            View v = home.findViewById(item);
            return v != null && v.hasOnClickListeners();
        });
        home.findViewById(item).performClick();
        return Journeys.open(Journeys.nextScreen(home));
    }

    /** taps the row of the setting list whose text is `name` (the list's header is row 0) */
    static <T extends Activity> T openSetting(Activity settings, String name) throws Exception {
        ListView list = settings.findViewById(ViewIds.setting_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item != null && texts(list.getAdapter().getView(i, null, list)).contains(name)) {
                shadowOf(list).performItemClick(i);
                return Journeys.open(Journeys.nextScreen(settings));
            }
        }
        throw new AssertionError("no setting " + name + " in " + texts(list));
    }

    /** the dialog the activity shows under the app's tag "dialog" */
    static DialogFragment dialog(FragmentActivity a) throws Exception {
        return Journeys.dialog(a);
    }

    /** drags the picker by `rows` rows (positive: to later values) and lets go, as a finger does */
    static void drag(PickerView picker, int rows) {
        float rowHeight = picker.getHeight() > 0 ? picker.getHeight() / 3f : 40 * picker.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        float x = 10, y = rowHeight * 1.5f, to = y - rows * rowHeight;
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, to, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, to, 0));
    }

    /** the text of the latest toast, also of the app's own CustomToast (a toast with a TextView of its own) */
    static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        String text = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        return text != null ? text : t.getView() instanceof TextView ? ((TextView) t.getView()).getText().toString() : null;
    }

    static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static User me() {
        return Journeys.currentUser();
    }

    /** all texts under v, joined by a space */
    static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup && !(v instanceof ListView)) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                String t = texts(g.getChildAt(i));
                if (!t.isEmpty()) {
                    b.append(b.length() > 0 ? " " : "").append(t);
                }
            }
        } else if (v instanceof ListView) {
            ListView l = (ListView) v;
            for (int i = 0; i < l.getAdapter().getCount(); i++) {
                String t = texts(l.getAdapter().getView(i, null, l));
                if (!t.isEmpty()) {
                    b.append(b.length() > 0 ? " " : "").append(t);
                }
            }
        }
        return b.toString();
    }
}
