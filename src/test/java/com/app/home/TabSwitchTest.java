package com.app.home;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.app.Journeys;
import com.app.ViewIds;
import com.app.model.Search;
import com.app.model.User;
import com.app.ui.activity.HomeActivity;

import org.junit.Test;

/** 搜索 with the conditions it sends, and switching between the tabs keeping each at work. */
public class TabSwitchTest extends HomeTestCase {

    @Test
    public void switchingTabsKeepsEachWorking() throws Exception {
        newUser(1, "39.91,116.40,北京市,北京", true);
        newUser(1, "39.92,116.40,北京市,北京", true);
        User me = newUser(0, "39.90,116.40,北京市,北京", true);
        HomeActivity home = openHome(lastHome);
        rows(home, ViewIds.yuanfen_list_view, 1);

        tab(home, HomeActivity.HOME_TAB_SEARCH);
        ListView found = rows(home, ViewIds.search_fragment_layout_result, 2);
        assertEquals(2, dataCount(found));
        tab(home, HomeActivity.HOME_TAB_NEAR_BY);
        rows(home, ViewIds.lv_nearby_person_list, 2);
        tab(home, HomeActivity.HOME_TAB_MY_SPACE);
        Journeys.waitFor("my name", () -> me.getNickName().equals(((TextView) home.findViewById(ViewIds.nick_name)).getText().toString()));
        tab(home, HomeActivity.HOME_TAB_MESSAGE);

        // back on the first tabs, their lists are still there and answer
        tab(home, HomeActivity.HOME_TAB_YUANFEN);
        assertEquals(1, dataCount(rows(home, ViewIds.yuanfen_list_view, 1)));
        tab(home, HomeActivity.HOME_TAB_SEARCH);
        assertEquals(2, dataCount(rows(home, ViewIds.search_fragment_layout_result, 2)));
        Search first = (Search) found.getAdapter().getItem(found.getHeaderViewsCount());
        assertEquals(1, first.getUserBase().getGender());
    }
}
