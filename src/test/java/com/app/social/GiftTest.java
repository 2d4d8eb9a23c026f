package com.app.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.Journeys;
import com.app.ViewIds;
import com.app.model.User;
import com.app.ui.activity.GiftMeActivity;
import com.app.ui.activity.MessageContentActivity;
import com.app.ui.activity.WebViewActivity;
import com.app.widget.GiftRollView;
import com.app.widget.dialog.GiftListDialog;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** 礼物: a gift chosen in the chat's gift list reaches the other user; the strip of recent gifts above the chat */
public class GiftTest extends SocialTestCase {

    @Test
    public void sentGiftShowsInBothGiftLists() throws Exception {
        User her = newUser(1);
        User him = newUser(0);
        server.addDiamonds(him.getId(), 100);
        View gifts = giftList(openChat(her));
        assertEquals("100", ((TextView) gifts.findViewById(ViewIds.tv_diamonds)).getText().toString());
        give(gifts, 0);
        Journeys.waitFor("the gift to be sent", () -> "赠送成功".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(Arrays.asList("玫瑰 ×1"), giftRows(fromMe(ViewIds.body_item_gift), 1));
        login(her);
        assertEquals(Arrays.asList("玫瑰 ×1"), giftRows(fromMe(ViewIds.body_item_gift), 0));
    }

    @Test
    public void tooFewDiamondsLeadToRecharge() throws Exception {
        User her = newUser(1);
        User him = newUser(0);
        server.addDiamonds(him.getId(), 100);
        Journeys.waitFor("the settings", () -> AAHLApplication.getInstance().getConfigInfo() != null);
        MessageContentActivity chat = openChat(her);
        give(giftList(chat), 2); // 钻戒, 520 diamonds
        Intent next = Journeys.nextScreen(chat);
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getExtras().toString(), next.getExtras().toString().contains(
                AAHLApplication.getInstance().getConfigInfo().getPayUrlCfg().getBuyDiamondUrl()));
    }

    @Test
    public void recentGiftsRollAboveTheChat() throws Exception {
        User her = newUser(1);
        User him = newUser(0);
        server.addDiamonds(him.getId(), 100);
        MessageContentActivity chat = openChat(her);
        give(giftList(chat), 1);
        Journeys.waitFor("the gift to be sent", () -> "赠送成功".equals(ShadowToast.getTextOfLatestToast()));
        chat.finish();

        MessageContentActivity again = openChat(her);
        Journeys.waitFor("the gift strip", () -> find(again.getWindow().getDecorView(), GiftRollView.class) != null
                && find(again.getWindow().getDecorView(), GiftRollView.class).getVisibility() == View.VISIBLE);
        String strip = texts(find(again.getWindow().getDecorView(), GiftRollView.class));
        assertTrue(strip, strip.endsWith(him.getNickName() + " 送给 " + her.getNickName() + " 一个巧克力"));
    }

    @Test
    public void theGiftListClosesWhenTheChatIsMadeAnew() throws Exception {
        User her = newUser(1);
        newUser(0);
        ActivityController<MessageContentActivity> chat = Robolectric.buildActivity(MessageContentActivity.class,
                new Intent(AAHLApplication.getInstance(), MessageContentActivity.class).putExtra("userBase", her)).setup();
        giftList(chat.get());
        chat.recreate(); // the phone turned: Android makes the chat and its dialogs anew
        ShadowLooper.idleMainLooper();
        assertNull(chat.get().getSupportFragmentManager().findFragmentByTag("giftListDialog"));
        chat.pause().stop().destroy();
    }

    /** taps the chat's gift button: the gift list dialog's view, once it shows the diamonds */
    static View giftList(MessageContentActivity chat) throws Exception {
        Journeys.waitFor("the gift button", () -> chat.findViewById(ViewIds.iv_gift) != null
                && chat.findViewById(ViewIds.iv_gift).getVisibility() == View.VISIBLE);
        chat.findViewById(ViewIds.iv_gift).performClick();
        Journeys.waitFor("the gift list", () -> chat.getSupportFragmentManager().findFragmentByTag("giftListDialog") != null
                && ((GiftListDialog) fragment(chat, "giftListDialog")).getView() != null);
        return ((GiftListDialog) fragment(chat, "giftListDialog")).getView();
    }

    /** picks the gift at `index` of the list's first page and taps 赠送 */
    static void give(View gifts, int index) {
        GridView page = (GridView) ((ViewPager) gifts.findViewById(ViewIds.vp_gift)).getChildAt(0);
        page.performItemClick(page.getAdapter().getView(index, null, page), index, index);
        gifts.findViewById(ViewIds.tv_give).performClick();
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

    @SuppressWarnings("unchecked")
    static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return (V) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
