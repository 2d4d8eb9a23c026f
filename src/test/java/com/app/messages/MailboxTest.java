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
import com.app.ui.activity.MessageContentActivity;

import org.junit.Test;

public class MailboxTest extends MessagesTestCase {

    @Test
    public void conversationOpensFromTheMailbox() throws Exception {
        User him = Chat.register(0);
        User her = Chat.register(1);
        MessageContentActivity chat = Screens.conversation(him, null);
        waitFor("the conversation to load", () -> Screens.chat(chat) != null);
        ((EditText) chat.findViewById(R.id.edit_text)).setText("你好呀");
        chat.findViewById(R.id.send_btn).performClick();
        waitFor("the message to be sent", () -> Screens.rows(Screens.chat(chat).getmListView()).contains("你好呀"));
        Thread.sleep(500);
        chat.finish();

        Chat.login(him);
        // as the new-message notification opens Home: on the mailbox tab
        HomeActivity home = Journeys.open(new Intent(com.app.AAHLApplication.getInstance(), HomeActivity.class).putExtra("from", "pushNewMessage"));
        View root = home.getWindow().getDecorView();
        Journeys.waitFor("the mailbox tab", () -> Screens.withText(root, "信箱") != null);
        Screens.withText(root, "信箱").performClick();
        Journeys.waitFor("her conversation in the mailbox", () -> Screens.rowWithText(root, her.getNickName()) != null);
        while (shadowOf(home).getNextStartedActivity() != null) {
            // screens Home started on its own before the click
        }
        assertTrue(Screens.tapRow(root, her.getNickName()));
        Intent next = Journeys.nextScreen(home);
        assertEquals(MessageContentActivity.class.getName(), next.getComponent().getClassName());
        MessageContentActivity his = Journeys.open(next);
        waitFor("her message in his conversation", () -> Screens.chat(his) != null && Screens.rows(Screens.chat(his).getmListView()).contains("你好呀"));
    }
}
