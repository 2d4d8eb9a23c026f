package com.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.Journeys;
import com.app.AAHLApplication;
import com.app.ViewIds;
import com.app.chat.MessageTextHelper;
import com.app.model.MsgBox;
import com.app.model.User;
import com.app.model.request.SendMsgRequest;
import com.app.model.response.SendMsgResponse;
import com.app.net.RequestApi;
import com.app.ui.activity.HomeActivity;

import org.junit.Test;

/** 信箱: the message boxes of the users who wrote to me, with their unread counts. */
public class MailboxTabTest extends HomeTestCase {

    @Test
    public void mailboxListsMessageBoxesWithUnreadCounts() throws Exception {
        User me = newUser(0, null, true);
        User first = newUser(1, null, true);
        send(me, "你好");
        send(me, "在吗");
        User second = newUser(1, null, true);
        send(me, "认识一下");

        HomeActivity home = openHome(Journeys.loginAs(me.getAccount(), me.getPassword()));
        tab(home, HomeActivity.HOME_TAB_MESSAGE);
        View page = home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + ViewIds.pager + ":0").getView();
        Journeys.waitFor("the boxes", () -> {
            ListView l = (ListView) page.findViewById(ViewIds.list_view);
            return l.getAdapter() != null && dataCount(l) == 2;
        });
        ListView list = (ListView) page.findViewById(ViewIds.list_view);
        java.util.Set<String> writers = new java.util.HashSet<>();
        for (int i = 0; i < dataCount(list); i++) {
            MsgBox box = (MsgBox) list.getAdapter().getItem(list.getHeaderViewsCount() + i);
            writers.add(box.getUserBase().getId());
            assertEquals(0, box.getIsRead());
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(first.getId(), second.getId())), writers);
        Journeys.waitFor("the rows", () -> list.findViewById(ViewIds.user_name) != null);
        String name = ((TextView) list.findViewById(ViewIds.user_name)).getText().toString();
        assertTrue(name.equals(first.getNickName()) || name.equals(second.getNickName()));
        assertEquals(View.VISIBLE, list.findViewById(ViewIds.img_look).getVisibility()); // unread

        // the tab counts the boxes with unread messages
        Journeys.waitFor("the tab's count of unread boxes", () -> "2".equals(badge(home)));

        // with the last message shown (otherCfg), a read box's row loads it in the background; scrolled on, the row
        // shows the unread box before the load returns, and keeps that box's text
        AAHLApplication.getInstance().getConfigInfo().getOtherCfg().setMsgListLastMessageFlag(1);
        int top = list.getHeaderViewsCount();
        MsgBox read = (MsgBox) list.getAdapter().getItem(top);
        read.setIsRead(1);
        View row = list.getAdapter().getView(top, null, list);
        list.getAdapter().getView(top + 1, row, list);
        TextView desc = (TextView) row.findViewById(ViewIds.desc_text_view);
        String unread = desc.getText().toString();
        boolean[] loaded = {false};
        MessageTextHelper.loadMessage(read.getUid(), msg -> loaded[0] = true); // answered after the row's own load
        Journeys.waitFor("the read box's message", () -> loaded[0]);
        assertEquals(unread, desc.getText().toString());
    }

    /** the logged-in user writes to `to` with the chat screen's request */
    private static void send(User to, String text) throws Exception {
        Journeys.answer(cb -> RequestApi.getInstance().sendMsg(new SendMsgRequest(to.getId(), text, null), SendMsgResponse.class, cb));
    }

    /** the text of the badge on the mailbox tab (BadgeView, a TextView next to the tab), null if none shows */
    private static String badge(HomeActivity home) {
        View tab = home.findViewById(HomeActivity.HOME_TAB_MESSAGE);
        android.view.ViewGroup parent = (android.view.ViewGroup) tab.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            if (v instanceof com.base.widget.BadgeView && v.getVisibility() == View.VISIBLE) {
                return ((TextView) v).getText().toString();
            }
        }
        return null;
    }
}
