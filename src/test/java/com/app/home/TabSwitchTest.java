package com.app.home;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.Journeys;
import com.app.ViewIds;
import com.app.model.Search;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.ui.activity.HomeActivity;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** 搜索 with the conditions it sends, switching between the tabs keeping each at work, and the other gender in their lists. */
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

    /** 缘分, 搜索 and 附近 offer a man the women (the app speaks of 她, 美女), not the other men */
    @Test
    public void theListsOfferTheOtherGender() throws Exception {
        User one = newUser(1, "39.91,116.40,北京市,北京", true), two = newUser(1, "39.92,116.40,北京市,北京", true);
        newUser(0, "39.93,116.40,北京市,北京", true);
        newUser(0, "39.94,116.40,北京市,北京", true);
        newUser(0, "39.90,116.40,北京市,北京", true);
        HomeActivity home = openHome(lastHome);
        Set<String> women = Set.of(one.getNickName(), two.getNickName());
        ListView matches = rows(home, ViewIds.yuanfen_list_view, 1);
        Set<String> tiles = new HashSet<>();
        for (int i = 0; i < dataCount(matches); i++) {
            View row = matches.getAdapter().getView(i + matches.getHeaderViewsCount(), null, matches);
            for (int tile : new int[] { ViewIds.yf_new_ui_item_layout_0, ViewIds.yf_new_ui_item_layout_1 }) {
                tiles.add(((UserBase) row.findViewById(tile).getTag(ViewIds.member_obj)).getNickName());
            }
        }
        assertEquals(women, tiles);
        tab(home, HomeActivity.HOME_TAB_SEARCH);
        assertEquals(women, names(rows(home, ViewIds.search_fragment_layout_result, 2), ViewIds.search_list_item_user_nickname));
        tab(home, HomeActivity.HOME_TAB_NEAR_BY);
        assertEquals(women, names(rows(home, ViewIds.lv_nearby_person_list, 2), ViewIds.tv_nearby_person_item_nickname));
    }

    /** the names that the list's rows show in their view `nameId` */
    private static Set<String> names(ListView list, int nameId) {
        Set<String> names = new HashSet<>();
        for (int i = 0; i < dataCount(list); i++) {
            View row = list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
            names.add(((TextView) row.findViewById(nameId)).getText().toString());
        }
        return names;
    }
}
