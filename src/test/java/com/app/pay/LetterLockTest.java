package com.app.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.Journeys;
import com.app.model.User;
import com.app.ViewIds;
import com.app.ui.activity.MessageContentActivity;
import com.app.ui.activity.WebViewActivity;

import org.junit.Test;

/** 悄悄话 (the operators' AppServer.sendLetter, the chat's msgType 22): locked for an unpaid man, open once he has paid */
public class LetterLockTest extends PayTestCase {

    @Test
    public void letterStaysLockedUntilTheReaderHasPaid() throws Exception {
        Journeys.registerNewUser(1);
        User her = Journeys.currentUser();
        Journeys.registerNewUser(0);
        User him = Journeys.currentUser();
        server.sendLetter(her.getId(), him.getId(), "今晚有空吗");

        MessageContentActivity chat = openChat(her);
        chatBubble(chat, "她给你发来一句悄悄话,点击查看>>");
        TextView reply = chat.findViewById(ViewIds.reply_ask_contact_tv);
        assertEquals("回复并索要联系方式", reply.getText().toString());
        reply.performClick();
        WebViewActivity pay = Journeys.open(Journeys.nextScreen(chat));
        String page = page(pay.webview);
        assertTrue(page, page.contains("您尚未开通会员服务") && page.contains("写信包月 ￥30"));

        server.setPaid(him.getId(), true);
        Journeys.loginAs(him.getAccount(), him.getPassword());
        chatBubble(openChat(her), "今晚有空吗");
    }

    /** the conversation with u, opened as the mailbox and the space open it (MessageContentActivity, "userBase") */
    private static MessageContentActivity openChat(User u) throws Exception {
        return Journeys.open(new Intent(AAHLApplication.getInstance(), MessageContentActivity.class).putExtra("userBase", u));
    }
}
