package com.app.social;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.Journeys;
import com.app.ViewIds;
import com.app.ServerTestCase;
import com.app.model.User;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.MemberSpaceActivity;
import com.app.ui.activity.MessageContentActivity;

import java.util.ArrayList;
import java.util.List;

/** The social screens' ways in: users through the app's start, Home's "我" tab and its rows, the Intents that the lists
 *  and the mailbox open the screens with, and what the lists show. */
public abstract class SocialTestCase extends ServerTestCase {

    /** a new user registered through the app, logged in as the current user */
    static User newUser(int gender) throws Exception {
        home = Journeys.registerNewUser(gender);
        return Journeys.currentUser();
    }

    /** logs in as u through the login screen (it leads to Home) */
    static void login(User u) throws Exception {
        home = Journeys.loginAs(u.getAccount(), u.getPassword());
    }

    /** the Home Intent that the last registration or login started */
    static Intent home;

    /** opens Home, taps its "我" tab, then the row `item` of my space (e.g. ViewIds.body_item_7 谁看过我); returns the
     *  screen that the row starts */
    static <T extends Activity> T fromMe(int item) throws Exception {
        return row(meTab(item), item);
    }

    /** Home (from the last registration or login) on its "我" tab, once my space shows the row `item` */
    static HomeActivity meTab(int item) throws Exception {
        HomeActivity h = Journeys.open(home);
        h.findViewById(HomeActivity.HOME_TAB_MY_SPACE).performClick();
        Journeys.waitFor("my space", () -> h.findViewById(item) != null && h.findViewById(item).isShown());
        while (shadowOf(h).getNextStartedActivity() != null) {
            // screens Home started on its own before the tap
        }
        return h;
    }

    /** taps my space's row `item` and returns the screen it starts */
    static <T extends Activity> T row(HomeActivity h, int item) throws Exception {
        h.findViewById(item).performClick();
        return Journeys.open(Journeys.nextScreen(h));
    }

    /** opens the screen with the plain Intent that its entry (a my-space row, a menu) starts */
    static <T extends Activity> T openScreen(Class<T> screen) throws Exception {
        return Journeys.open(new Intent(AAHLApplication.getInstance(), screen));
    }

    /** the current user opens u's space as the lists open it (MemberSpaceActivity with the "userBase" extra) */
    static MemberSpaceActivity openSpace(User u) throws Exception {
        Intent space = new Intent(AAHLApplication.getInstance(), MemberSpaceActivity.class);
        space.putExtra("userBase", u);
        MemberSpaceActivity opened = Journeys.open(space);
        Journeys.waitFor("the profile of " + u.getNickName(),
                () -> opened.findViewById(ViewIds.load_view).getVisibility() == android.view.View.GONE);
        return opened;
    }

    /** the conversation with u, opened as the mailbox and the space open it (MessageContentActivity, "userBase") */
    static MessageContentActivity openChat(User u) throws Exception {
        Intent chat = new Intent(AAHLApplication.getInstance(), MessageContentActivity.class);
        chat.putExtra("userBase", u);
        return Journeys.open(chat);
    }

    /** the list's own adapter (without the pull-refresh header and footer) */
    static ListAdapter items(ListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** the texts of the list's item views (each item's TextViews, joined by a space) */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        ListAdapter a = items(list);
        for (int i = 0; i < a.getCount(); i++) {
            rows.add(texts(a.getView(i, null, list)));
        }
        return rows;
    }

    static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder b = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                String t = texts(g.getChildAt(i));
                if (!t.isEmpty()) {
                    b.append(b.length() > 0 ? " " : "").append(t);
                }
            }
        }
        return b.toString();
    }


    static <F extends Fragment> F fragment(android.support.v4.app.FragmentActivity a, String tag) {
        @SuppressWarnings("unchecked")
        F f = (F) a.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("no fragment " + tag, f);
        return f;
    }
}
