package com.app.qa;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.Journeys;
import com.app.ViewIds;
import com.app.model.MsgBox;
import com.app.model.User;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.MaleAsk4InfoActivity;
import com.app.ui.activity.MessageContentActivity;
import com.app.ui.activity.ReceiveQAListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** 收到的问答: the men who answered her question, in the mailbox's Q&A entry (type 6 boxes) */
public class ReceivedQaTest extends QaTestCase {

    @Test
    public void herMailboxLeadsToTheManWhoAnsweredHerQuestion() throws Exception {
        User her = womanWithQuestion();
        User him = answersHerQuestion();
        ReceiveQAListActivity qa = herReceivedQa(her);
        ListView answers = (ListView) qa.findViewById(ViewIds.list_view);
        waitFor("his row", () -> answers.getAdapter() != null && answers.getAdapter().getCount() > answers.getHeaderViewsCount()
                && findText(answers, him.getNickName()) != null);
        MsgBox box = (MsgBox) answers.getAdapter().getItem(answers.getHeaderViewsCount());
        assertEquals(him.getId(), box.getUserBase().getId());
        answers.performItemClick(null, answers.getHeaderViewsCount(), 0);
        Intent chat = Journeys.nextScreen(qa);
        assertEquals(MessageContentActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(him.getId(), ((com.app.model.UserBase) chat.getSerializableExtra("userBase")).getId());
        assertEquals(1, qaBoxes().size()); // the list's update (updateQaMsgBox) saved his box on her phone
    }

    /** he stays hidden (locked) until she replies; on reopening, the list asks the server again (updateQaMsgBox) */
    @Test
    public void herReplyRevealsHimAndTheQaListUpdates() throws Exception {
        User her = womanWithQuestion();
        User him = answersHerQuestion();
        ReceiveQAListActivity qa = herReceivedQa(her);
        ListView answers = (ListView) qa.findViewById(ViewIds.list_view);
        waitFor("his row", () -> findText(answers, him.getNickName()) != null);
        View row = answers.getChildAt(answers.getHeaderViewsCount());
        assertEquals(View.VISIBLE, row.findViewById(ViewIds.user_icon_lock).getVisibility());
        row.findViewById(ViewIds.user_icon).performClick();
        assertEquals("回复即可揭晓对方真实身份", ShadowToast.getTextOfLatestToast());
        answers.performItemClick(null, answers.getHeaderViewsCount(), 0);
        MessageContentActivity chat = Journeys.open(Journeys.nextScreen(qa));
        waitFor("the Q&A page's reply box", () -> qaPage(chat) != null && qaPage(chat).findViewById(ViewIds.edit_layout).isShown());
        View page = qaPage(chat);
        ((EditText) page.findViewById(ViewIds.edit_text)).setText("谢谢你的回答");
        page.findViewById(ViewIds.send_btn).performClick();
        waitFor("her reply sent", () -> server.conversation(her.getId(), him.getId()).contains(her.getId() + ">" + him.getId() + ": 谢谢你的回答"));
        waitForRequests(); // the reply's gift offer (GiftInfoCallback) shows before she leaves
        chat.finish();
        qa.finish();
        assertEquals(1, qaBoxes().size()); // her phone still holds his locked Q&A box
        Journeys.open(new Intent(AAHLApplication.getInstance(), ReceiveQAListActivity.class));
        waitFor("his box updated to a plain one", () -> qaBoxes().isEmpty());
    }

    /** the Q&A boxes (type 6) that her phone keeps, as the list loads them */
    static java.util.List<MsgBox> qaBoxes() throws Exception {
        final Object[] got = new Object[1];
        com.app.db.MessageCache.getInstance().loadMsgBoxesOfType6(1, 20, l -> got[0] = l == null ? new java.util.ArrayList<MsgBox>() : l);
        waitFor("her Q&A boxes", () -> got[0] != null);
        return (java.util.List<MsgBox>) got[0];
    }

    /** the conversation's Q&A page (isShowQa 1), once shown */
    static View qaPage(MessageContentActivity chat) {
        android.support.v4.app.Fragment f = chat.getSupportFragmentManager().findFragmentByTag("MessageQaFragment");
        return f == null ? null : f.getView();
    }

    /** a new man who answers the woman's question in the questionnaire after registering */
    static User answersHerQuestion() throws Exception {
        User him = register(0);
        MaleAsk4InfoActivity ask = Journeys.open(new Intent(AAHLApplication.getInstance(), MaleAsk4InfoActivity.class));
        clickItem((ListView) ask.findViewById(ViewIds.male_ask_info_listview), "看情况");
        return him;
    }

    /** she logs in; her mailbox's Q&A entry opens her received Q&A list */
    static ReceiveQAListActivity herReceivedQa(User her) throws Exception {
        HomeActivity home = Journeys.open(Journeys.loginAs(her.getAccount(), her.getPassword()));
        home.findViewById(HomeActivity.HOME_TAB_MESSAGE).performClick();
        final ListView[] list = new ListView[1];
        final int[] row = { -1 };
        waitFor("the Q&A entry in her mailbox", () -> {
            android.support.v4.app.Fragment page = home.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + ViewIds.pager + ":0");
            list[0] = page == null || page.getView() == null ? null : (ListView) page.getView().findViewById(ViewIds.list_view);
            for (int i = 0; list[0] != null && list[0].getAdapter() != null && i < list[0].getAdapter().getCount(); i++) {
                Object item = list[0].getAdapter().getItem(i);
                if (item instanceof MsgBox && ((MsgBox) item).getItemType() == MsgBox.RECEIVE_MESSAGE_QA_ITEM) {
                    row[0] = i;
                }
            }
            return row[0] >= 0;
        });
        while (org.robolectric.Shadows.shadowOf(home).getNextStartedActivity() != null) {
            // screens Home started on its own
        }
        list[0].performItemClick(null, row[0], 0);
        return Journeys.open(Journeys.nextScreen(home));
    }
}
