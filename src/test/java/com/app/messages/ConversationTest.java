package com.app.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.app.AAHLApplication;
import com.app.Journeys;
import com.app.R;
import com.app.model.User;
import com.app.ui.activity.MemberSpaceActivity;
import com.app.ui.activity.MessageContentActivity;
import com.app.voice.VoiceFileSaver;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ConversationTest extends MessagesTestCase {

    @Test
    public void textMessageReachesTheOtherUser() throws Exception {
        User him = Chat.register(0);
        User her = Chat.register(1);
        MessageContentActivity chat = open(him);
        EditText input = chat.findViewById(R.id.edit_text);
        input.setText("周末一起去爬山吗？");
        input.getText().delete(input.length() - 1, input.length()); // one character taken back: the rest is still to send
        chat.findViewById(R.id.send_btn).performClick();
        waitFor("the message to show as sent", () -> rows(chat).equals(Arrays.asList("周末一起去爬山吗")));
        chat.finish();

        Chat.login(him);
        assertEquals(1, AAHLApplication.getInstance().getFriendMsgUnreadNum());
        MessageContentActivity his = open(her);
        waitFor("her message in his conversation", () -> rows(his).contains("周末一起去爬山吗"));
        Chat.login(him);
        assertEquals(0, AAHLApplication.getInstance().getFriendMsgUnreadNum());
    }

    /** what he sent (a greeting from her space, two messages) is still in the conversation when he opens it again */
    @Test
    public void hisGreetingAndMessagesStayInHisConversation() throws Exception {
        User her = Chat.register(1);
        User him = Chat.register(0);
        MemberSpaceActivity space = Journeys.open(new Intent(AAHLApplication.getInstance(), MemberSpaceActivity.class).putExtra("userBase", her));
        waitFor("her profile", () -> space.findViewById(R.id.load_view).getVisibility() == View.GONE);
        space.findViewById(R.id.ask_button).performClick();
        waitFor("his greeting", () -> server.saidHello(him.getId(), her.getId()));
        space.finish();
        List<String> sent = Arrays.asList("你好，很高兴认识你！", "周末一起去爬山吗", "我知道一条好走的路");
        MessageContentActivity chat = open(her);
        waitFor("his greeting in the conversation", () -> rows(chat).equals(sent.subList(0, 1)));
        for (String text : sent.subList(1, 3)) {
            ((EditText) chat.findViewById(R.id.edit_text)).setText(text);
            chat.findViewById(R.id.send_btn).performClick();
            waitFor("his message to show as sent", () -> rows(chat).contains(text) && !rows(chat).contains("(sending)"));
        }
        chat.finish();

        MessageContentActivity again = open(her);
        Journeys.waitFor("all he sent when he opens it again", () -> rows(again).containsAll(sent)); // its poll comes after 1 s
        again.finish();
        Chat.login(him);
        MessageContentActivity next = open(her);
        Journeys.waitFor("all he sent after he logs in again", () -> rows(next).containsAll(sent));
    }

    @Test
    public void emptyMessageIsNotSent() throws Exception {
        User him = Chat.register(0);
        Chat.register(1);
        MessageContentActivity chat = open(him);
        chat.findViewById(R.id.send_btn).performClick(); // as the chat shows it when it opens, nothing typed
        assertEquals("请输入消息内容", ShadowToast.getTextOfLatestToast());
        assertTrue(rows(chat).isEmpty());
        Chat.login(him);
        assertEquals(0, AAHLApplication.getInstance().getFriendMsgUnreadNum());
    }

    @Test
    public void voiceMessageIsRecordedAndSent() throws Exception {
        User him = Chat.register(0);
        User her = Chat.register(1);
        MessageContentActivity chat = open(him);
        chat.findViewById(R.id.voice_img).performClick();
        chat.findViewById(R.id.voice_hint_btn).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Dialog recording = ShadowDialog.getLatestDialog();
        assertTrue(recording.isShowing());
        microphone(new byte[] { '#', '!', 'A', 'M', 'R', '\n', 1, 2, 3, 4 });
        Thread.sleep(3100); // longer than the shortest voice message (2 s)
        recording.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        waitFor("the voice message to show as sent", () -> rows(chat).toString().matches("\\[voice [34]''\\]"));
        chat.finish();

        Chat.login(him);
        MessageContentActivity his = open(her);
        waitFor("her voice message in his conversation", () -> rows(his).toString().matches("\\[voice [34]''\\]"));
    }

    @Test
    public void smileysShowAsImages() throws Exception {
        User him = Chat.register(0);
        User her = Chat.register(1);
        MessageContentActivity chat = open(him);
        chat.findViewById(R.id.face_img).performClick();
        GridView faces = (GridView) ((android.view.ViewGroup) chat.findViewById(R.id.smiley_view)).getChildAt(0);
        faces.performItemClick(null, 0, 0);
        chat.findViewById(R.id.send_btn).performClick();
        waitFor("the smiley message to show as sent", () -> rows(chat).equals(Arrays.asList("[可爱]")));
        chat.finish();

        Chat.login(him);
        MessageContentActivity his = open(her);
        waitFor("her smiley in his conversation", () -> rows(his).contains("[可爱]"));
        CharSequence shown = Screens.shown(Screens.chat(his).getmListView(), "[可爱]");
        assertEquals(1, ((Spanned) shown).getSpans(0, shown.length(), ImageSpan.class).length);
    }

    private static MessageContentActivity open(User other) throws Exception {
        MessageContentActivity chat = Screens.conversation(other, null);
        waitFor("the conversation to load", () -> Screens.chat(chat) != null && Screens.chat(chat).getmListView() != null);
        return chat;
    }

    private static List<String> rows(MessageContentActivity chat) {
        return Screens.rows(Screens.chat(chat).getmListView());
    }

    /** what the microphone records: written to the file that the recorder (no sound device here) records into */
    private static void microphone(byte[] sound) throws Exception {
        Field path = VoiceFileSaver.class.getDeclaredField("filePath");
        path.setAccessible(true);
        File file = new File((String) path.get(VoiceFileSaver.getInstance(AAHLApplication.getInstance())));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(sound);
        }
    }
}
