package com.app.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.Journeys;
import com.app.model.User;
import com.app.ViewIds;
import com.app.model.request.GetVerifyCodeRequest;
import com.app.model.request.SendRedPacketAndWriteCardRequest;
import com.app.model.response.SendRedPacketAndWriteCardResponse;
import com.app.model.request.VerifyPhoneRequest;
import com.app.model.response.GetVerifyCodeResponse;
import com.app.model.response.VerifyPhoneResponse;
import com.app.net.RequestApi;
import com.app.ui.activity.MemberSpaceActivity;
import com.app.ui.activity.MessageContentActivity;
import com.app.ui.activity.WebViewActivity;
import com.app.ui.fragment.WebViewFragment;
import com.app.widget.dialog.ShowContactDialog;
import com.base.IdRes;

import org.junit.Test;

/** 悄悄话 (the operators' AppServer.sendLetter, the chat's msgType 22): locked for an unpaid man or a 豆币 member, open to a VIP */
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
        assertTrue("the reply button shows", reply.isShown());
        reply.performClick();
        WebViewActivity pay = Journeys.open(Journeys.nextScreen(chat));
        String page = page(pay.webview);
        assertTrue(page, page.contains("您尚未开通会员服务") && page.contains("写信包月 ￥30"));
        Uri address = Uri.parse(shadowOf(pay.webview).getLastLoadedUrl()); // the page opened from her chat names her
        assertEquals(address.toString(), her.getId(), address.getQueryParameter("comeUid"));

        server.addDiamonds(him.getId(), 60); // a 豆币 member, not a VIP: the words stay locked
        Journeys.loginAs(him.getAccount(), him.getPassword());
        assertEquals(1, Journeys.currentUser().getIsBeanUser());
        chatBubble(openChat(her), "她给你发来一句悄悄话,点击查看>>");

        server.setPaid(him.getId(), true);
        Journeys.loginAs(him.getAccount(), him.getPassword());
        chatBubble(openChat(her), "今晚有空吗");
    }

    @Test
    public void herContactShowsOnlyToAPayingMember() throws Exception {
        Journeys.registerNewUser(1);
        User her = Journeys.currentUser();
        Journeys.answer(cb -> RequestApi.getInstance().getVerifyCode(new GetVerifyCodeRequest("13812345678"), GetVerifyCodeResponse.class, cb));
        Journeys.answer(cb -> RequestApi.getInstance().verifyPhone(new VerifyPhoneRequest("13812345678", server.verifyCode("13812345678"), 0), VerifyPhoneResponse.class, cb));
        Journeys.registerNewUser(0);
        User him = Journeys.currentUser();

        MemberSpaceActivity space = openSpace(her);
        TextView online = space.findViewById(ViewIds.online_status_text);
        assertEquals("开通会员 查看Ta在线状态", online.getText().toString());
        online.performClick();
        assertTrue(Journeys.nextScreen(space).getStringExtra("url").endsWith("/pay/userState.go"));

        server.setPaid(him.getId(), true);
        Journeys.loginAs(him.getAccount(), him.getPassword());
        MemberSpaceActivity paid = openSpace(her);
        online = paid.findViewById(ViewIds.online_status_text);
        assertEquals("Ta在线,和Ta联系吧", online.getText().toString());
        online.performClick();
        Journeys.waitFor("her contact", () -> paid.getSupportFragmentManager().findFragmentByTag("dialog") instanceof ShowContactDialog);
        TextView contact = paid.getSupportFragmentManager().findFragmentByTag("dialog").getView().findViewById(ViewIds.dialog_message);
        assertEquals("Ta的手机号：13812345678", contact.getText().toString());
        TextView buy = paid.getSupportFragmentManager().findFragmentByTag("dialog").getView().findViewById(ViewIds.btn_ok);
        assertEquals("购买会员", buy.getText().toString());
        buy.performClick();
        Intent page = Journeys.nextScreen(paid);
        assertEquals("购买会员", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url").endsWith("/pay/showContactBuy.go"));
    }

    @Test
    public void chatAfterTheRedPacketsOneReplyIsThePayPageUntilPaid() throws Exception {
        Journeys.registerNewUser(1);
        User her = Journeys.currentUser();
        Journeys.registerNewUser(0);
        User him = Journeys.currentUser();
        server.sendRedPacket(her.getId(), him.getId(), "陪我聊会呗", true);
        Journeys.answer(cb -> RequestApi.getInstance().sendRedPacket(new SendRedPacketAndWriteCardRequest(her.getId()), SendRedPacketAndWriteCardResponse.class, cb));
        Journeys.answer(cb -> RequestApi.getInstance().sendWriteCard(new SendRedPacketAndWriteCardRequest(her.getId()), SendRedPacketAndWriteCardResponse.class, cb));

        MessageContentActivity chat = openChat(her);
        Journeys.waitFor("the pay page as the chat", () -> chat.getSupportFragmentManager().findFragmentByTag("WebViewFragment") != null);
        WebViewFragment pay = (WebViewFragment) chat.getSupportFragmentManager().findFragmentByTag("WebViewFragment");
        String page = page(pay.webview);
        assertTrue(page, page.contains("您尚未开通会员服务") && page.contains("写信包月 ￥30"));

        server.setPaid(him.getId(), true);
        chat.findViewById(IdRes.btn_right).performClick();
        chatBubble(chat, "陪我聊会呗");
        assertTrue("the input row shows", chat.findViewById(ViewIds.edit_layout).isShown());
        assertFalse("no reply button", chat.findViewById(ViewIds.reply_ask_contact_tv).isShown());
    }

    /** u's space as the lists open it (MemberSpaceActivity, "userBase"), once her profile came */
    private static MemberSpaceActivity openSpace(User u) throws Exception {
        MemberSpaceActivity space = Journeys.open(new Intent(AAHLApplication.getInstance(), MemberSpaceActivity.class).putExtra("userBase", u));
        Journeys.waitFor("her profile", () -> space.findViewById(ViewIds.online_status_text) != null && space.findViewById(ViewIds.load_view).getVisibility() == android.view.View.GONE);
        return space;
    }

    /** the conversation with u, opened as the mailbox and the space open it (MessageContentActivity, "userBase") */
    private static MessageContentActivity openChat(User u) throws Exception {
        return Journeys.open(new Intent(AAHLApplication.getInstance(), MessageContentActivity.class).putExtra("userBase", u));
    }
}
