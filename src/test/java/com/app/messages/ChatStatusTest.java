package com.app.messages;

import static org.junit.Assert.assertFalse;

import android.widget.ListView;

import android.view.View;

import com.app.Journeys;
import com.app.R;
import com.app.model.User;
import com.app.model.request.SetQARequest;
import com.app.model.response.SetQAResponse;
import com.app.net.RequestApi;
import com.app.ui.activity.MessageContentActivity;
import com.app.ui.fragment.MessageQaFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** What the conversation shows of the other one: 对方正在输入 in its title (TypingIndicator), how far she is (DistanceView) */
public class ChatStatusTest extends MessagesTestCase {

    @Test
    public void herOpenConversationShowsHimThatSheIsTyping() throws Exception {
        User him = Chat.register(0);
        User her = Chat.register(1);
        MessageContentActivity hers = Screens.conversation(him, null);
        waitFor("her conversation to load", () -> Screens.chat(hers) != null);
        hers.finish();

        Chat.login(him);
        MessageContentActivity his = Screens.conversation(her, null);
        View root = his.getWindow().getDecorView();
        waitFor("对方正在输入 in his title", () -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return Screens.texts(root).stream().anyMatch(t -> t.startsWith("对方正在输入."));
        });
        ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS); // she wrote nothing: the dots stop
        assertFalse(Screens.texts(root).stream().anyMatch(t -> t.startsWith("对方正在输入")));
    }

    @Test
    public void herQaPageShowsHowFarSheIs() throws Exception {
        try {
            System.setProperty("baidu.location", "39.90,116.40,北京,北京");
            User her = Chat.register(1);
            Journeys.answer(cb -> RequestApi.getInstance().setQA(new SetQARequest("你喜欢旅行吗？", "喜欢"), SetQAResponse.class, cb));
            System.setProperty("baidu.location", "39.91,116.40,北京,北京");
            Chat.register(0);

            MessageContentActivity chat = Screens.conversation(her, null);
            waitFor("how far she is on her Q&A page", () -> qaList(chat) != null && Screens.listTexts(qaList(chat)).contains("1.1km"));
        } finally {
            System.clearProperty("baidu.location");
        }
    }

    private static ListView qaList(MessageContentActivity chat) {
        MessageQaFragment qa = (MessageQaFragment) chat.getSupportFragmentManager().findFragmentByTag("MessageQaFragment");
        return qa == null || qa.getView() == null ? null : (ListView) qa.getView().findViewById(R.id.msg_qa_listview);
    }
}
