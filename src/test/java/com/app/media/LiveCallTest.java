package com.app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.app.Journeys;
import com.app.VideoCallIds;
import com.app.ViewIds;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.ui.activity.LiveCallActivity;
import com.app.ui.activity.MessageContentActivity;
import com.app.ui.activity.WebViewActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A video call: the push (msgType 32) opens the ringing call screen; answering asks him to buy the service, refusing or
 *  letting it ring out tells her "已取消". */
public class LiveCallTest extends MediaTestCase {

    User her, me;

    /** she registers through the app, then he does (and stays logged in); she calls him and the push service tells him */
    LiveCallActivity herCall() throws Exception {
        Journeys.registerNewUser(1);
        her = Journeys.currentUser();
        Journeys.registerNewUser(0);
        me = Journeys.currentUser();
        String push = server.videoCall(her.getId(), me.getId());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE)
                .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, push));
        LiveCallActivity call = Journeys.open(started(LiveCallActivity.class));
        assertEquals(her.getNickName(), ((TextView) call.findViewById(ViewIds.tv_live_name)).getText().toString());
        Journeys.waitFor("the ring", () -> playing().contains(rawSound(VideoCallIds.video_call)));
        return call;
    }

    /** what she sees of the conversation afterwards, last message last */
    String lastMessageToHer() {
        List<String> c = server.conversation(her.getId(), me.getId());
        return c.get(c.size() - 1);
    }

    @Test
    public void answeringTheRingingCallLeadsToBuyingTheService() throws Exception {
        LiveCallActivity call = herCall();
        call.findViewById(ViewIds.btn_live_answer).performClick();
        Intent pay = started(WebViewActivity.class);
        assertTrue(pay.getStringExtra("url"), pay.getStringExtra("url").startsWith("/pay/choosePurchaseService"));
    }

    @Test
    public void refusingSoundsTheRefusalTellsHerAndOpensTheConversation() throws Exception {
        LiveCallActivity call = herCall();
        call.findViewById(ViewIds.btn_live_reject).performClick();
        Journeys.waitFor("the refusal sound", () -> playing().contains(rawSound(VideoCallIds.video_call_refuse)));
        Intent chat = started(MessageContentActivity.class);
        assertEquals(her.getId(), ((UserBase) chat.getSerializableExtra("userBase")).getId());
        assertEquals(me.getId() + ">" + her.getId() + ": 已取消", lastMessageToHer());
        assertTrue(call.isFinishing());
    }

    @Test
    public void aCallRingingFor45SecondsHangsUp() throws Exception {
        LiveCallActivity call = herCall();
        Journeys.waitFor("the call to end", call::isFinishing);
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());
        Journeys.waitFor("her message", () -> lastMessageToHer().endsWith(": 已取消"));
        assertEquals(me.getId() + ">" + her.getId() + ": 已取消", lastMessageToHer());
    }
}
