package com.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.app.Journeys;
import com.app.ViewIds;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.request.RegisterRequest;
import com.app.model.response.RegisterResponse;
import com.app.net.RequestApi;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.MemberSpaceActivity;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** 缘分: the match list of other users, paging on, saying hello to one, opening one's space. */
public class MatchListTest extends HomeTestCase {

    @Test
    public void matchListShowsOtherUsersAndPagesOn() throws Exception {
        for (int i = 0; i < 42; i++) { // more than the list's first page (20 rows of two)
            registerThroughTheApi(1);
        }
        User me = newUser(0, null, false);
        HomeActivity home = openHome(lastHome);
        ListView list = rows(home, ViewIds.yuanfen_list_view, 20);
        assertEquals(20, dataCount(list));

        View loadMore = (View) list.findViewById(com.base.IdRes.footer_hint_text).getParent(); // the list's footer
        list.setSelection(list.getAdapter().getCount() - list.getFooterViewsCount() - 1); // the last row: the footer can't be selected
        Journeys.waitFor("the list's end", loadMore::isShown);
        loadMore.performClick();
        Journeys.waitFor("the next page", () -> dataCount(list) == 21);

        Set<String> shown = new HashSet<>();
        for (int i = 0; i < dataCount(list); i++) {
            com.app.model.AdapterModeMember row = (com.app.model.AdapterModeMember) list.getAdapter().getItem(i + list.getHeaderViewsCount());
            for (Object y : row.getItemMap().values()) {
                shown.add(((com.app.model.Yuanfen) y).getUserBase().getId());
            }
        }
        assertEquals(42, shown.size());
        assertTrue(!shown.contains(me.getId()));
    }

    @Test
    public void sayHelloToOneOnTheList() throws Exception {
        User one = newUser(1, null, true), two = newUser(1, null, true); // the list shows users two by two
        User me = newUser(0, null, false);
        HomeActivity home = openHome(lastHome);
        ListView list = rows(home, ViewIds.yuanfen_list_view, 1);
        Journeys.waitFor("the first tile", () -> list.findViewById(ViewIds.yf_new_ui_say_hello_1) != null);
        View hello = list.findViewById(ViewIds.yf_new_ui_say_hello_1);
        String woman = ((UserBase) hello.getTag()).getId();
        assertTrue(woman.equals(one.getId()) || woman.equals(two.getId()));

        hello.performClick();
        Journeys.waitFor("the hello to be said", () -> ((UserBase) hello.getTag()).isSayHello());
        assertTrue(server.saidHello(me.getId(), woman));
        assertFalse(server.saidHello(me.getId(), woman.equals(one.getId()) ? two.getId() : one.getId()));
        ShadowToast.reset();
        list.findViewById(ViewIds.yf_new_ui_say_hello_1).performClick();
        assertEquals("已打招呼", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingAUserOpensTheirSpace() throws Exception {
        newUser(1, null, true);
        newUser(1, null, true);
        newUser(0, null, false);
        HomeActivity home = openHome(lastHome);
        ListView list = rows(home, ViewIds.yuanfen_list_view, 1);
        Journeys.waitFor("the first tile", () -> list.findViewById(ViewIds.yf_new_ui_item_layout_0) != null);
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
        View tile = list.findViewById(ViewIds.yf_new_ui_item_layout_0);
        tile.performClick();
        Intent space = shadowOf(home).getNextStartedActivity();
        assertEquals(MemberSpaceActivity.class.getName(), space.getComponent().getClassName());
        assertEquals(((UserBase) tile.getTag(ViewIds.member_obj)).getId(), ((UserBase) space.getSerializableExtra("userBase")).getId());
    }

    /** a user made through the app's own register request (as the register screen sends it), for the long list */
    private static void registerThroughTheApi(int gender) throws Exception {
        Journeys.answer(cb -> RequestApi.getInstance().register(new RegisterRequest(24, gender, null), RegisterResponse.class, cb));
    }
}
