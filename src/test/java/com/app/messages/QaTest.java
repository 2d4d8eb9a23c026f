package com.app.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.app.Journeys;
import com.app.R;
import com.app.model.User;
import com.app.model.request.SetQARequest;
import com.app.model.response.SetQAResponse;
import com.app.net.RequestApi;
import com.app.ui.activity.MessageContentActivity;
import com.app.ui.fragment.MessageQaFragment;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class QaTest extends MessagesTestCase {

    @Test
    public void answeringHerQuestion() throws Exception {
        User her = Chat.register(1);
        // her question, as the 免打扰 Q&A setting saves it
        Journeys.answer(cb -> RequestApi.getInstance().setQA(new SetQARequest("你喜欢旅行吗？", "喜欢"), SetQAResponse.class, cb));
        User him = Chat.register(0);

        MessageContentActivity chat = Screens.conversation(her, null);
        waitFor("her question with its answers", () -> qaList(chat) != null
                && Screens.listTexts(qaList(chat)).containsAll(Arrays.asList("你喜欢旅行吗？", "喜欢", "一般", "不喜欢")));
        ListView list = qaList(chat);
        list.performItemClick(null, list.getHeaderViewsCount() + 2, 0); // the second answer, "一般"
        waitFor("the answer to be sent", () -> Screens.listTexts(qaList(chat)).contains("已回答，等待TA回复"));
        assertEquals("私信发送成功！", ShadowToast.getTextOfLatestToast());
        assertFalse("his input, once he has answered", qaInput(chat).isShown());
        chat.finish();

        Chat.login(her);
        MessageContentActivity hers = Screens.conversation(him, null);
        waitFor("his answer on her Q&A page", () -> qaList(hers) != null
                && Screens.listTexts(qaList(hers)).contains("问：你喜欢旅行吗？ 答：一般"));
        assertTrue("her input", qaInput(hers).isShown());
    }

    private static View qaInput(MessageContentActivity chat) {
        return chat.getSupportFragmentManager().findFragmentByTag("MessageQaFragment").getView().findViewById(R.id.edit_text);
    }

    private static ListView qaList(MessageContentActivity chat) {
        MessageQaFragment qa = (MessageQaFragment) chat.getSupportFragmentManager().findFragmentByTag("MessageQaFragment");
        return qa == null || qa.getView() == null ? null : (ListView) qa.getView().findViewById(R.id.msg_qa_listview);
    }
}
