package com.app.space;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.Journeys;
import com.app.ServerTestCase;
import com.app.ViewIds;
import com.app.model.Image;
import com.app.model.Search;
import com.app.model.User;
import com.app.model.request.UploadImgRequest;
import com.app.model.response.UploadImgResponse;
import com.app.net.RequestApi;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.MemberSpaceActivity;
import com.base.util.http.ResponseCallback;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.function.Consumer;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The space screens' ways in: users registered through the app, another user's space opened from Home's search list. */
public abstract class SpaceTestCase extends ServerTestCase {

    /** a new user registered through the app's register screen, now logged in */
    static User newUser(int gender) throws Exception {
        Journeys.registerNewUser(gender);
        return Journeys.currentUser();
    }

    /** the logged-in user adds a photo through the app's upload request (as the album's picker sends it) */
    static Image uploadPhoto() throws Exception {
        File f = File.createTempFile("photo", ".jpg");
        Files.write(f.toPath(), new byte[] { (byte) 0xff, (byte) 0xd8, 1, 2, 3, (byte) 0xff, (byte) 0xd9 });
        FileInputStream photo = new FileInputStream(f);
        Object answer = call(cb -> RequestApi.getInstance().uploadImg(
                new UploadImgRequest(2, photo, f.getName()), UploadImgResponse.class, cb));
        return ((UploadImgResponse) answer).getImage();
    }

    /** a new user registered through the app, on the Home screen that the registration leads to */
    static HomeActivity newUserAtHome(int gender) throws Exception {
        return Journeys.open(Journeys.registerNewUser(gender));
    }

    /** on Home, taps the search tab and then u's row in the result list; returns u's space once its profile came */
    static MemberSpaceActivity openSpace(HomeActivity home, User u) throws Exception {
        home.findViewById(HomeActivity.HOME_TAB_SEARCH).performClick();
        final int[] row = { -1 };
        Journeys.waitFor(u.getNickName() + " in the search list", () -> {
            ListView list = (ListView) home.findViewById(ViewIds.search_fragment_layout_result);
            for (int i = 0; list != null && i < list.getCount(); i++) {
                Object item = list.getItemAtPosition(i);
                if (item instanceof Search && u.getId().equals(((Search) item).getUserBase().getId())) {
                    row[0] = i;
                }
            }
            return row[0] >= 0;
        });
        ListView list = (ListView) home.findViewById(ViewIds.search_fragment_layout_result);
        list.performItemClick(null, row[0], row[0]);
        MemberSpaceActivity space = Journeys.open(Journeys.nextScreen(home));
        Journeys.waitFor("the profile of " + u.getNickName(), () -> space.findViewById(ViewIds.load_view).getVisibility() == View.GONE);
        space.onWindowFocusChanged(true); // the window gets the focus once shown (Robolectric's setup doesn't tell)
        return space;
    }

    /** taps the top bar's menu button of the space and then the menu's item (follow, blacklist or report) */
    static void menu(MemberSpaceActivity space, int item) {
        space.findViewById(ViewIds.action_bar_right_top).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        popup.getContentView().findViewById(item).performClick();
    }

    static String menuText(MemberSpaceActivity space, int item) {
        space.findViewById(ViewIds.action_bar_right_top).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        String text = ((TextView) popup.getContentView().findViewById(item)).getText().toString();
        popup.dismiss();
        return text;
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** the ok button of the confirmation that the screen shows (CommonDiaLog), as a tap to run */
    static Runnable confirm(FragmentActivity screen) throws Exception {
        View dialog = Journeys.dialog(screen).getView();
        return () -> dialog.findViewById(ViewIds.btn_ok).performClick();
    }

    /** waits for the next toast and returns its text */
    static String toastAfter(Runnable action) throws Exception {
        ShadowToast.reset();
        action.run();
        Journeys.waitFor("a toast", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** sends one request through the app's RequestApi and returns the answer (or the failure's message) */
    static Object call(Consumer<ResponseCallback> request) throws Exception {
        final Object[] answer = new Object[1];
        request.accept(new ResponseCallback() {
            public void onResponeStart(String tag) {
            }

            public void onLoading(String tag, long total, long current) {
            }

            public void onSuccess(String tag, Object o) {
                answer[0] = o;
            }

            public void onFailure(String tag, Throwable t, int code, String body) {
                answer[0] = "failed: " + body;
            }
        });
        Journeys.waitFor("an answer", () -> answer[0] != null);
        return answer[0];
    }
}
