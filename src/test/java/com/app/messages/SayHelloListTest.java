package com.app.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.app.AAHLApplication;
import com.app.Journeys;
import com.app.R;
import com.app.model.MsgBox;
import com.app.model.User;
import com.app.model.request.GetMsgBoxListRequest;
import com.app.model.request.SayHelloRequest;
import com.app.model.response.GetMsgBoxListResponse;
import com.app.model.response.SayHelloResponse;
import com.app.net.RequestApi;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.MessageContentActivity;
import com.app.ui.activity.ReceiveSayHelloListActivity;
import com.app.widget.dialog.ButlerDialog;

import java.util.Collections;

import org.junit.Test;

/** 收到的招呼: with her 招呼管家 on, greetings gather under one mailbox entry; leaving its list marks them read; her reply
 *  from it reaches him */
public class SayHelloListTest extends MessagesTestCase {

    @Test
    public void womanWithTheButlerOpensHerGreetingsAndLeavesThemRead() throws Exception {
        User her = womanWithTheButler();
        User him = greets(her);
        ReceiveSayHelloListActivity list = greetings(her, him);

        list.onBackPressed();
        Journeys.waitFor("the list to close", list::isFinishing);
        // its batchSetRead may still be on its way
        waitFor("the read mark at the server", () -> firstBox().getIsRead() == 1);
        assertEquals(him.getId(), firstBox().getUserBase().getId());
    }

    private static MsgBox firstBox() throws Exception {
        return ((GetMsgBoxListResponse) Journeys.answer(cb -> RequestApi.getInstance().getMsgBoxList(new GetMsgBoxListRequest(1, 20),
                GetMsgBoxListResponse.class, cb))).getListMsgBox().get(0);
    }

    /** the reply button of his row (一键回复): the server sends her reply to him, the app shows it only on her side */
    @Test
    public void herReplyFromTheListReachesHim() throws Exception {
        User her = womanWithTheButler();
        User him = greets(her);
        ReceiveSayHelloListActivity list = greetings(her, him);
        Screens.rowWithText(list.getWindow().getDecorView(), him.getNickName()).findViewById(R.id.img_look).performClick();
        waitFor("her reply", () -> server.saidHello(her.getId(), him.getId()));

        Chat.login(him);
        assertEquals(1, AAHLApplication.getInstance().getFriendMsgUnreadNum());
        MessageContentActivity chat = Screens.conversation(her, null);
        // his greeting and her reply: the same words, the server's greeting (neither set one of their own)
        waitFor("her reply in his conversation", () -> Screens.chat(chat) != null
                && Collections.frequency(Screens.rows(Screens.chat(chat).getmListView()), "你好，很高兴认识你！") == 2);
    }

    /** a new woman who turned her 招呼管家 on in the dialog that Home shows her */
    private static User womanWithTheButler() throws Exception {
        HomeActivity first = Journeys.open(Journeys.registerNewUser(1));
        ButlerDialog[] butler = new ButlerDialog[1];
        Journeys.waitFor("the butler dialog on Home", () -> (butler[0] = (ButlerDialog) first.getSupportFragmentManager()
                .findFragmentByTag("")) != null && butler[0].getView() != null);
        butler[0].getView().findViewById(R.id.msg_manager_ok).performClick();
        Journeys.waitFor("the dialog to close", () -> !butler[0].isAdded());
        waitFor("the butler on at the server", () -> serverConfig().getButlerCfg().getSayHelloButler() == 1);
        return Journeys.currentUser();
    }

    /** a new man who says hello to her */
    private static User greets(User her) throws Exception {
        User him = Chat.register(0);
        Journeys.answer(cb -> RequestApi.getInstance().sayHello(new SayHelloRequest(her.getId(), 1), SayHelloResponse.class, cb));
        return him;
    }

    /** she logs in, taps her mailbox's 收到的招呼(1): the list of greetings, once it shows his */
    private static ReceiveSayHelloListActivity greetings(User her, User him) throws Exception {
        Chat.login(her);
        HomeActivity home = mailbox(0);
        View root = home.getWindow().getDecorView();
        Journeys.waitFor("the greetings entry", () -> Screens.rowWithText(root, "收到的招呼(1)") != null);
        assertTrue(Screens.tapRow(root, "收到的招呼(1)"));
        Intent next = Journeys.nextScreen(home);
        assertEquals(ReceiveSayHelloListActivity.class.getName(), next.getComponent().getClassName());
        ReceiveSayHelloListActivity list = Journeys.open(next);
        View listRoot = list.getWindow().getDecorView();
        Journeys.waitFor("his greeting in the list", () -> Screens.rowWithText(listRoot, him.getNickName()) != null);
        return list;
    }
}
