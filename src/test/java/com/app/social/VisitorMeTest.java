package com.app.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.Journeys;
import com.app.ViewIds;
import com.app.model.User;
import com.app.ui.activity.AttentionMeActivity;
import com.app.ui.activity.GiftMeActivity;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.MemberSpaceActivity;
import com.app.ui.activity.VisitorMeActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

/** 谁看过我: the owner sees who opened her space; the "我" lists when empty or when the server can't be reached */
public class VisitorMeTest extends SocialTestCase {

    @Test
    public void ownerSeesWhoOpenedHerSpace() throws Exception {
        User her = newUser(1);
        User him = newUser(0);
        openSpace(her);
        login(her);
        VisitorMeActivity visitors = fromMe(ViewIds.body_item_7);
        ListView list = visitors.findViewById(ViewIds.list_view);
        Journeys.waitFor("the visitors", () -> items(list).getCount() > 0);
        List<String> rows = rows(list);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains(him.getNickName()));

        // his space, opened from the list, offers her the reply that asks for his contact: the pay page
        Journeys.waitFor("his row", () -> list.getChildCount() > list.getHeaderViewsCount());
        int at = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(at), at, list.getItemIdAtPosition(at));
        MemberSpaceActivity space = Journeys.open(Journeys.nextScreen(visitors));
        TextView reply = space.findViewById(ViewIds.reply_ask_contact_tv);
        Journeys.waitFor("his profile", () -> space.findViewById(ViewIds.load_view).getVisibility() == View.GONE);
        assertEquals("回复并索要联系方式", reply.getText().toString());
        assertTrue("the reply button shows", reply.isShown());
        reply.performClick();
        Intent pay = Journeys.nextScreen(space);
        assertEquals("购买服务", pay.getStringExtra("title"));
        assertTrue(pay.getStringExtra("url").endsWith("/pay/simpleInfo.go"));
    }

    @Test
    public void emptyListsSayWhatToDo() throws Exception {
        newUser(0);
        TextView noVisitors = ((VisitorMeActivity) fromMe(ViewIds.body_item_7)).findViewById(ViewIds.empty);
        Journeys.waitFor("the visitors' answer", () -> noVisitors.getVisibility() == View.VISIBLE);
        assertEquals("暂无访客，快去缘分页找找", noVisitors.getText().toString());
        TextView noFollows = ((AttentionMeActivity) fromMe(ViewIds.body_item_5)).findViewById(ViewIds.empty);
        Journeys.waitFor("the follows' answer", () -> noFollows.getVisibility() == View.VISIBLE);
        assertEquals("遇到喜欢的，记得及时加关注哦！", noFollows.getText().toString());
        GiftMeActivity gifts = fromMe(ViewIds.body_item_gift);
        Journeys.waitFor("the sent gifts' count", () -> gifts.findViewById(ViewIds.tv_gift_send_count) != null
                && "无".equals(((TextView) gifts.findViewById(ViewIds.tv_gift_send_count)).getText().toString()));
    }

    @Test
    public void failedLoadSaysSo() throws Exception {
        newUser(0);
        HomeActivity me = meTab(ViewIds.body_item_7);
        AppServer gone = server;
        server = AppServer.start(0);
        gone.stop(); // the app's server can't be reached any more
        try {
            row(me, ViewIds.body_item_7);
            Journeys.waitFor("the failure's message", () -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("网络连接失败，请检查网络是否可用", ShadowToast.getTextOfLatestToast());
        } finally {
            System.setProperty(AAHLApplication.KEY_SERVER, server.url());
        }
    }
}
