package com.app.home;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.Journeys;
import com.app.ViewIds;
import com.app.model.User;
import com.app.ui.activity.HomeActivity;

import org.junit.Test;

/** 我: my own profile (with its completeness line) and photos. */
public class MySpaceTabTest extends HomeTestCase {

    @Test
    public void meShowsMyProfileAndPhotos() throws Exception {
        User me = newUser(0, null, true);
        uploadPhoto();
        HomeActivity home = openHome(lastHome);
        tab(home, HomeActivity.HOME_TAB_MY_SPACE);
        RecyclerView photos = (RecyclerView) home.findViewById(ViewIds.recycler);
        Journeys.waitFor("my photos", () -> photos.getVisibility() == View.VISIBLE && photos.getAdapter() != null
                && photos.getAdapter().getItemCount() == 2);
        assertEquals(me.getNickName(), ((TextView) home.findViewById(ViewIds.nick_name)).getText().toString());
        // the completeness line: its words and the number
        assertEquals("资料完整度" + Journeys.currentUser().getInfoLevel() + "%",
                ((TextView) home.findViewById(ViewIds.right_member_info)).getText().toString());
    }
}
