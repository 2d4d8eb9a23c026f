package com.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.app.Journeys;
import com.app.ViewIds;
import com.app.model.NearbyUser;
import com.app.model.User;
import com.app.ui.activity.HomeActivity;

import org.junit.Test;

/** 附近: users listed nearest first with their distance, from the location the Baidu stand-in gives; the group greeting. */
public class NearbyTest extends HomeTestCase {

    @Test
    public void nearbyListsUsersByDistanceAndGreetsThemAsAGroup() throws Exception {
        User far = newUser(1, "39.95,116.40,北京市,北京", true);
        User near = newUser(1, "39.91,116.40,北京市,北京", true);
        newUser(1, "39.92,116.40,北京市,北京", false); // no head photo: not listed
        User me = newUser(0, "39.90,116.40,北京市,北京", false);
        HomeActivity home = openHome(lastHome);
        tab(home, HomeActivity.HOME_TAB_NEAR_BY);
        ListView list = rows(home, ViewIds.lv_nearby_person_list, 2);
        assertEquals(2, dataCount(list));
        Journeys.waitFor("the rows", () -> list.findViewById(ViewIds.tv_nearby_person_item_nickname) != null);
        NearbyUser first = (NearbyUser) list.getAdapter().getItem(list.getHeaderViewsCount());
        NearbyUser second = (NearbyUser) list.getAdapter().getItem(list.getHeaderViewsCount() + 1);
        assertEquals(near.getId(), first.getUserBase().getId());
        assertEquals(far.getId(), second.getUserBase().getId());
        assertEquals(near.getNickName(), ((TextView) list.findViewById(ViewIds.tv_nearby_person_item_nickname)).getText().toString());
        assertEquals("1.1km", ((TextView) list.findViewById(ViewIds.tv_nearby_person_item_distance)).getText().toString());

        home.findViewById(ViewIds.ll_group_greets).performClick();
        Journeys.waitFor("the group greeting", () -> server.saidHello(me.getId(), far.getId()));
        assertTrue(server.saidHello(me.getId(), near.getId()));
    }
}
