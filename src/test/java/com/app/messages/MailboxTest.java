package com.app.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.app.Journeys;
import com.app.R;
import com.app.model.User;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.MemberSpaceActivity;
import com.app.ui.activity.MessageContentActivity;
import com.app.model.UserBase;
import com.app.model.request.FollowRequest;
import com.app.model.request.GetMsgNoticeRequest;
import com.app.model.response.FollowResponse;
import com.app.model.response.GetMsgNoticeResponse;
import com.app.net.RequestApi;
import android.widget.ListView;

import org.junit.Test;

public class MailboxTest extends MessagesTestCase {

    @Test
    public void conversationOpensFromTheMailbox() throws Exception {
        User him = Chat.register(0);
        User her = Chat.register(1);
        write(him, "你好呀");

        Chat.login(him);
        HomeActivity home = mailbox(0);
        View root = home.getWindow().getDecorView();
        Journeys.waitFor("her conversation in the mailbox", () -> Screens.rowWithText(root, her.getNickName()) != null);
        assertTrue(Screens.tapRow(root, her.getNickName()));
        Intent next = Journeys.nextScreen(home);
        assertEquals(MessageContentActivity.class.getName(), next.getComponent().getClassName());
        MessageContentActivity his = Journeys.open(next);
        waitFor("her message in his conversation", () -> Screens.chat(his) != null && Screens.rows(Screens.chat(his).getmListView()).contains("你好呀"));
    }

    @Test
    public void recentContactOpensHerSpace() throws Exception {
        User him = Chat.register(0);
        User her = Chat.register(1);
        write(him, "在吗");
        Chat.login(him);
        HomeActivity home = mailbox(1);
        Journeys.waitFor("her in his recent contacts", () -> mailboxList(home, 1) != null
                && Screens.rowWithText(mailboxList(home, 1), her.getNickName()) != null);
        assertTrue(Screens.tapRow(mailboxList(home, 1), her.getNickName()));
        Intent next = Journeys.nextScreen(home);
        assertEquals(MemberSpaceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(her.getId(), ((UserBase) next.getSerializableExtra("userBase")).getId());
    }

    @Test
    public void noticeOfHerFollowIsShownAndDeleted() throws Exception {
        User him = Chat.register(0);
        User her = Chat.register(1);
        // as the follow button of his space sends it
        Journeys.answer(cb -> RequestApi.getInstance().follow(new FollowRequest(him.getId()), FollowResponse.class, cb));
        Chat.login(him);
        HomeActivity home = mailbox(2);
        String notice = her.getNickName() + " 关注了你";
        Journeys.waitFor("the notice of her follow", () -> mailboxList(home, 2) != null
                && Screens.rowWithText(mailboxList(home, 2), notice) != null);
        ListView list = mailboxList(home, 2);
        View row = Screens.rowWithText(list, notice);
        int position = list.getPositionForView(row);
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getItemIdAtPosition(position)); // a long press
        Journeys.dialog(home).getView().findViewById(R.id.delete).performClick();
        Journeys.waitFor("the notice to go", () -> list.getVisibility() == View.GONE);
        assertEquals(0, ((GetMsgNoticeResponse) Journeys.answer(cb -> RequestApi.getInstance().getMsgNotice(new GetMsgNoticeRequest(1, 20),
                GetMsgNoticeResponse.class, cb))).getTotalCount());
    }

    /** the current user writes `text` to `to` in their conversation */
    private static void write(User to, String text) throws Exception {
        MessageContentActivity chat = Screens.conversation(to, null);
        waitFor("the conversation to load", () -> Screens.chat(chat) != null);
        ((EditText) chat.findViewById(R.id.edit_text)).setText(text);
        chat.findViewById(R.id.send_btn).performClick();
        waitFor("the message to be sent", () -> Screens.rows(Screens.chat(chat).getmListView()).contains(text));
        Thread.sleep(500);
        chat.finish();
    }
}
