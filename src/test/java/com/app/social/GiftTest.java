package com.app.social;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.Journeys;
import com.app.ViewIds;
import com.app.model.User;
import com.app.ui.activity.GiftMeActivity;
import com.app.ui.activity.MessageContentActivity;
import com.app.widget.dialog.GiftListDialog;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** 礼物: a gift chosen in the chat's gift list reaches the other user */
public class GiftTest extends SocialTestCase {

    @Test
    public void sentGiftShowsInBothGiftLists() throws Exception {
        User her = newUser(1);
        User him = newUser(0);
        server.addDiamonds(him.getId(), 100);
        MessageContentActivity chat = openChat(her);
        Journeys.waitFor("the gift button", () -> chat.findViewById(ViewIds.iv_gift) != null
                && chat.findViewById(ViewIds.iv_gift).getVisibility() == View.VISIBLE);
        chat.findViewById(ViewIds.iv_gift).performClick();
        Journeys.waitFor("the gift list", () -> chat.getSupportFragmentManager().findFragmentByTag("giftListDialog") != null);
        GiftListDialog gifts = fragment(chat, "giftListDialog");
        View dialog = gifts.getView();
        assertEquals("100", ((TextView) dialog.findViewById(ViewIds.tv_diamonds)).getText().toString());
        GridView page = (GridView) ((ViewPager) dialog.findViewById(ViewIds.vp_gift)).getChildAt(0);
        page.performItemClick(page.getAdapter().getView(0, null, page), 0, 0);
        dialog.findViewById(ViewIds.tv_give).performClick();
        Journeys.waitFor("the gift to be sent", () -> "赠送成功".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(Arrays.asList("玫瑰 ×1"), giftRows(openScreen(GiftMeActivity.class), 1));
        login(her);
        assertEquals(Arrays.asList("玫瑰 ×1"), giftRows(openScreen(GiftMeActivity.class), 0));
    }

    /** the rows of the page of "我的礼物" (0 received, 1 sent) */
    static List<String> giftRows(GiftMeActivity gifts, int page) throws Exception {
        ViewPager pager = gifts.findViewById(ViewIds.pager);
        pager.setCurrentItem(page);
        Journeys.waitFor("the gifts", () -> {
            ListView list = pager.getChildAt(page) == null ? null : pager.getChildAt(page).findViewById(ViewIds.lv_gift_send_list);
            return list != null && items(list).getCount() > 0;
        });
        return rows((ListView) pager.getChildAt(page).findViewById(ViewIds.lv_gift_send_list));
    }
}
