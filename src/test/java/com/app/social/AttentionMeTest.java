package com.app.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.app.Journeys;
import com.app.ViewIds;
import com.app.model.User;
import com.app.ui.activity.AttentionMeActivity;
import com.app.ui.activity.MemberSpaceActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 关注: the users I follow from their space are listed on my attention screen */
public class AttentionMeTest extends SocialTestCase {

    @Test
    public void followedUserIsListed() throws Exception {
        User her = newUser(1);
        newUser(0);
        MemberSpaceActivity space = openSpace(her);
        space.findViewById(ViewIds.action_bar_right_top).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(ViewIds.send_conversation).performClick();
        Journeys.waitFor("the follow answer", () -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));

        AttentionMeActivity attention = fromMe(ViewIds.body_item_5);
        ListView list = attention.findViewById(ViewIds.list_view);
        Journeys.waitFor("the followed users", () -> items(list).getCount() > 0);
        List<String> rows = rows(list);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains(her.getNickName()));

        // he greets her from her space, still open: the list, drawn again, shows the greeting on her row
        View hello = list.findViewById(ViewIds.search_list_item_user_say_hello_text);
        assertTrue(hello.isClickable());
        space.findViewById(ViewIds.ask_button).performClick();
        Journeys.waitFor("the greeting on her row", () -> !list.findViewById(ViewIds.search_list_item_user_say_hello_text).isClickable());
    }
}
