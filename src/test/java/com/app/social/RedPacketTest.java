package com.app.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.AAHLApplication;
import com.app.Journeys;
import com.app.ViewIds;
import com.app.model.User;
import com.app.ui.activity.MessageContentActivity;
import com.app.ui.activity.WebViewActivity;
import com.app.util.UIHelper;
import com.app.widget.dialog.RedPacketDialog;

import org.junit.Test;

/** 红包: opening a red packet asks the server whether the user has recharged; one who hasn't is sent to recharge */
public class RedPacketTest extends SocialTestCase {

    @Test
    public void unpaidUserIsSentToRecharge() throws Exception {
        User her = newUser(1);
        newUser(0);
        Journeys.waitFor("the settings", () -> AAHLApplication.getInstance().getConfigInfo() != null);
        MessageContentActivity chat = openChat(her);
        // what the chat's red packet row does on a tap (MessageChatAdapter.bindRedPacketMsg)
        UIHelper.openRedPacket(chat, her, "给你的红包");
        Journeys.waitFor("the red packet", () -> chat.getSupportFragmentManager().findFragmentByTag("redPacket") != null);
        RedPacketDialog packet = fragment(chat, "redPacket");
        packet.getView().findViewById(ViewIds.iv_open).performClick();
        Intent next = Journeys.nextScreen(chat);
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getExtras().toString(), next.getExtras().toString().contains(
                AAHLApplication.getInstance().getConfigInfo().getPayUrlCfg().getBuyDiamondUrl()));
    }
}
