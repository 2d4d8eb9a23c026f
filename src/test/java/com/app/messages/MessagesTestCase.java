package com.app.messages;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.app.AAHLApplication;
import com.app.Journeys;
import com.app.R;
import com.app.ServerTestCase;
import com.app.model.response.GetConfigInfoResponse;
import com.app.net.RequestApi;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.SettingActivity;

/** The messages tests: two users registered through the app's start talk to each other (server on loopback). */
public abstract class MessagesTestCase extends ServerTestCase {

    /** Home as the new-message notification opens it, its "信箱" tab tapped, then the title of the mailbox's page
     *  `page` (0 私信, 1 最近联系, 2 通知) */
    static HomeActivity mailbox(int page) throws Exception {
        HomeActivity home = Journeys.open(new Intent(AAHLApplication.getInstance(), HomeActivity.class).putExtra("from", "pushNewMessage"));
        View root = home.getWindow().getDecorView();
        Journeys.waitFor("the mailbox tab", () -> Screens.withText(root, "信箱") != null);
        Screens.withText(root, "信箱").performClick();
        if (page > 0) {
            String title = home.getString(page == 1 ? R.string.str_recently_contact_title : R.string.str_notification_title);
            Journeys.waitFor("the mailbox's page titles", () -> Screens.withText(root, title) != null);
            Screens.withText(root, title).performClick();
        }
        while (shadowOf(home).getNextStartedActivity() != null) {
            // screens Home started on its own before the taps
        }
        return home;
    }

    /** the list of the mailbox's page `page` (its fragment, as the pager's adapter tags it) */
    static ListView mailboxList(HomeActivity home, int page) {
        Fragment f = home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + page);
        return f == null || f.getView() == null ? null : (ListView) f.getView().findViewById(R.id.list_view);
    }

    /** the config as the server answers it now (the app's own fetch, as after login) */
    static GetConfigInfoResponse serverConfig() throws Exception {
        AAHLApplication.getInstance().setConfigInfo(null);
        RequestApi.getInstance().getConfigInfo(GetConfigInfoResponse.class);
        waitFor("the config", () -> AAHLApplication.getInstance().getConfigInfo() != null);
        return AAHLApplication.getInstance().getConfigInfo();
    }

    /** the settings screen (as My Space opens it) with its row `item` (SettingActivity.SETTING_*) tapped: the next screen */
    static Intent settingsRow(byte item) throws Exception {
        SettingActivity setting = Journeys.open(new Intent(AAHLApplication.getInstance(), SettingActivity.class));
        ListView list = (ListView) setting.findViewById(R.id.setting_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (String.valueOf(item).equals(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getChildAt(i), i, list.getAdapter().getItemId(i));
                return Journeys.nextScreen(setting);
            }
        }
        throw new AssertionError("no settings row " + item);
    }

}
