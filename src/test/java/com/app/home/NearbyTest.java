package com.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.Journeys;
import com.app.ViewIds;
import com.app.model.NearbyUser;
import com.app.model.User;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.MessageContentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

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
    /** a group greeting reaches her as a card of him (msgType 19) with replies to tap: a tap answers him */
    @Test
    public void aGroupGreetingReachesHerWithRepliesToTap() throws Exception {
        User her = newUser(1, "39.91,116.40,北京市,北京", true);
        User me = newUser(0, "39.90,116.40,北京市,北京", false);
        HomeActivity home = openHome(lastHome);
        tab(home, HomeActivity.HOME_TAB_NEAR_BY);
        rows(home, ViewIds.lv_nearby_person_list, 1);
        home.findViewById(ViewIds.ll_group_greets).performClick();
        Journeys.waitFor("the group greeting", () -> server.saidHello(me.getId(), her.getId()));

        Journeys.loginAs(her.getAccount(), her.getPassword());
        MessageContentActivity chat = Journeys.open(new Intent(RuntimeEnvironment.getApplication(), MessageContentActivity.class)
                .putExtra("userBase", me));
        Journeys.waitFor("his card with its replies", () -> chat.findViewById(ViewIds.recycler) != null
                && ((ListView) chat.findViewById(ViewIds.recycler)).getAdapter() != null);
        ListView replies = (ListView) chat.findViewById(ViewIds.recycler);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < replies.getAdapter().getCount(); i++) {
            View row = replies.getAdapter().getView(i, null, replies);
            texts.add(((TextView) row.findViewById(ViewIds.number_view)).getText() + " "
                    + ((TextView) row.findViewById(ViewIds.qa_answers_item_tv)).getText());
        }
        assertEquals(List.of("1 你好，很高兴认识你", "2 你在附近哪里呀？", "3 有空一起喝杯咖啡吗？"), texts);
        assertEquals("不知道怎么回？点一句发给TA：", ((TextView) chat.findViewById(ViewIds.question_title)).getText().toString());

        replies.performItemClick(null, 1, 1);
        String sent = her.getId() + ">" + me.getId() + ": 你在附近哪里呀？";
        Journeys.waitFor("her reply to reach him", () -> server.conversation(her.getId(), me.getId()).contains(sent));
    }
}
