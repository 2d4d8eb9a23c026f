package com.app.home;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.app.AAHLApplication;
import com.app.AppTestRunner;
import com.app.Journeys;
import com.app.ServerTestCase;
import com.app.model.User;
import com.app.model.request.UploadImgRequest;
import com.app.model.response.UploadImgResponse;
import com.app.net.RequestApi;
import com.app.ui.activity.HomeActivity;

import com.baidu.location.LocationClient;

import server.AppServer;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;

/** Home's ways in: users registered through the app's register screen, Home opened from the Intent the app starts. */
@RunWith(AppTestRunner.class)
public abstract class HomeTestCase extends ServerTestCase {

    /** each test on a server of its own (the users of one test are not in another's lists) */
    @Before
    public void freshServer() throws Exception {
        server.stop();
        server = AppServer.start(0);
        System.setProperty(AAHLApplication.KEY_SERVER, server.url());
    }

    @After
    public void noLocation() {
        System.clearProperty(LocationClient.LOCATION_PROPERTY);
    }

    /** registers a user through the register screen where the location stand-in reports `location` ("lat,lng,city,province"
     *  or null), adds a head photo when asked; the user stays logged in. Returns the Home Intent's user. */
    static User newUser(int gender, String location, boolean photo) throws Exception {
        if (location != null) {
            System.setProperty(LocationClient.LOCATION_PROPERTY, location);
        } else {
            System.clearProperty(LocationClient.LOCATION_PROPERTY);
        }
        lastHome = Journeys.registerNewUser(gender);
        User u = Journeys.currentUser();
        if (photo) {
            uploadPhoto();
        }
        return u;
    }

    static Intent lastHome;

    /** the logged-in user adds a photo through the app's upload request (as the album's picker sends it) */
    static void uploadPhoto() throws Exception {
        File f = File.createTempFile("photo", ".jpg");
        Files.write(f.toPath(), new byte[] { (byte) 0xff, (byte) 0xd8, 1, 2, 3, (byte) 0xff, (byte) 0xd9 });
        FileInputStream in = new FileInputStream(f);
        assertNotNull(((UploadImgResponse) Journeys.answer(cb -> RequestApi.getInstance().uploadImg(
                new UploadImgRequest(2, in, f.getName()), UploadImgResponse.class, cb))).getImage());
    }

    /** opens Home from the Intent that registration or login started */
    static HomeActivity openHome(Intent home) throws Exception {
        return Journeys.open(home);
    }

    /** taps a tab of Home's tab bar (its id is the tab's code: HomeActivity.HOME_TAB_*) */
    static void tab(HomeActivity home, int tabId) throws Exception {
        home.findViewById(tabId).performClick();
        Journeys.waitFor("tab " + tabId, () -> home.getCurrentTabId() == tabId);
    }

    /** the rows of a list (headers and footers left out) once it holds at least `min` */
    static ListView rows(HomeActivity home, int listId, int min) throws Exception {
        final ListView[] list = new ListView[1];
        Journeys.waitFor("a list with " + min + " rows", () -> {
            View v = home.findViewById(listId);
            list[0] = (ListView) v;
            return v != null && v.isShown() && ((ListView) v).getAdapter() != null && dataCount((ListView) v) >= min;
        });
        return list[0];
    }

    static int dataCount(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
