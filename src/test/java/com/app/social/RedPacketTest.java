package com.app.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.Journeys;
import com.app.ViewIds;
import com.app.model.User;
import com.app.ui.activity.IdentityAuthActivity;
import com.app.ui.activity.MessageContentActivity;
import com.app.ui.activity.WebViewActivity;
import com.app.ui.fragment.MessageContenFragment;
import com.app.widget.dialog.RedPacketDialog;
import com.app.widget.dialog.RedPacketDialogV2;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** 红包: red packets in the chat (the operators' AppServer.sendRedPacket): one with words asks whether the user has
 *  recharged; a 聊天红包 opens for free and lets him write one reply; both need 身份认证 first */
public class RedPacketTest extends SocialTestCase {

    @Test
    public void unpaidUserIsSentToRecharge() throws Exception {
        User her = newUser(1);
        User him = verifiedMan();
        server.sendRedPacket(her.getId(), him.getId(), "给你的红包", false);
        MessageContentActivity chat = openChat(her);
        tapRedPacket(chat, "给你的红包\n查看红包");
        Journeys.waitFor("the red packet", () -> chat.getSupportFragmentManager().findFragmentByTag("redPacket") != null);
        RedPacketDialog packet = fragment(chat, "redPacket");
        packet.getView().findViewById(ViewIds.iv_open).performClick();
        Intent next = Journeys.nextScreen(chat);
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getExtras().toString(), next.getExtras().toString().contains(
                AAHLApplication.getInstance().getConfigInfo().getPayUrlCfg().getBuyDiamondUrl()));
    }

    @Test
    public void chatRedPacketOpensAndItsOneReplyIsWritten() throws Exception {
        User her = newUser(1);
        User him = verifiedMan();
        server.sendRedPacket(her.getId(), him.getId(), "陪我聊会呗", true);
        MessageContentActivity chat = openChat(her);
        tapRedPacket(chat, "陪我聊会呗");
        Journeys.waitFor("the red packet", () -> chat.getSupportFragmentManager().findFragmentByTag("redPacketV2") != null);
        View packet = ((RedPacketDialogV2) fragment(chat, "redPacketV2")).getView();
        packet.findViewById(ViewIds.iv_open).performClick();
        TextView words = packet.findViewById(ViewIds.tv_content);
        Journeys.waitFor("the packet to open", () -> "红包已领取".equals(words.getText().toString()));

        ((EditText) chat.findViewById(ViewIds.edit_text)).setText("好啊，聊聊");
        chat.findViewById(ViewIds.send_btn).performClick();
        Journeys.waitFor("the reply to use the packet's write card",
                () -> chat.findViewById(ViewIds.edit_layout).getVisibility() == View.GONE);
        TextView reply = chat.findViewById(ViewIds.reply_ask_contact_tv);
        assertEquals("回复并索要联系方式", reply.getText().toString());
        assertTrue("the reply button shows", reply.isShown());
    }

    @Test
    public void withoutIdentityTheRedPacketAsksForIt() throws Exception {
        User her = newUser(1);
        User him = newUser(0);
        server.sendRedPacket(her.getId(), him.getId(), "陪我聊会呗", true);
        MessageContentActivity chat = openChat(her);
        tapRedPacket(chat, "陪我聊会呗");
        assertEquals("领取红包需要先完成身份认证", ShadowToast.getTextOfLatestToast());
        assertEquals(IdentityAuthActivity.class.getName(), Journeys.nextScreen(chat).getComponent().getClassName());
    }

    /** a man who passed 身份认证 on its screen (60 豆币 of a test's own recharge, all spent on it) */
    static User verifiedMan() throws Exception {
        User him = newUser(0);
        server.addDiamonds(him.getId(), 60);
        IdentityAuthActivity auth = Journeys.open(new Intent(AAHLApplication.getInstance(), IdentityAuthActivity.class));
        ((EditText) auth.findViewById(ViewIds.sreal_name_edittext)).setText("张三");
        ((EditText) auth.findViewById(ViewIds.id_card_edittext)).setText("11010119900307123X");
        auth.findViewById(ViewIds.submit_button).performClick();
        Journeys.waitFor("the identity to be verified", auth::isFinishing);
        Journeys.waitFor("the settings", () -> AAHLApplication.getInstance().getConfigInfo() != null);
        return him;
    }

    /** taps the bubble of the chat's red packet row that shows `text`, as the list shows it */
    static void tapRedPacket(MessageContentActivity chat, String text) throws Exception {
        final View[] bubble = new View[1];
        Journeys.waitFor("the red packet row", () -> {
            MessageContenFragment f = (MessageContenFragment) chat.getSupportFragmentManager().findFragmentByTag("MessageContenFragment");
            ListView list = f == null ? null : f.getmListView();
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (row.findViewById(ViewIds.message_chat_content_layout) != null && texts(row).contains(text)) {
                    bubble[0] = row.findViewById(ViewIds.message_chat_content_layout);
                }
            }
            return bubble[0] != null && bubble[0].isShown();
        });
        bubble[0].performClick();
    }
}
