package com.app.qa;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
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

/** 收到的问答: the men who answered her question, in the mailbox's Q&A entry (type 6 boxes) */
public class ReceivedQaTest extends QaTestCase {

    @Test
    public void herMailboxLeadsToTheManWhoAnsweredHerQuestion() throws Exception {
        User her = womanWithQuestion();
        User him = register(0);
        MaleAsk4InfoActivity ask = Journeys.open(new Intent(AAHLApplication.getInstance(), MaleAsk4InfoActivity.class));
        clickItem((ListView) ask.findViewById(ViewIds.male_ask_info_listview), "看情况");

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
        ReceiveQAListActivity qa = Journeys.open(Journeys.nextScreen(home));
        ListView answers = (ListView) qa.findViewById(ViewIds.list_view);
        waitFor("his row", () -> answers.getAdapter() != null && answers.getAdapter().getCount() > answers.getHeaderViewsCount()
                && findText(answers, him.getNickName()) != null);
        MsgBox box = (MsgBox) answers.getAdapter().getItem(answers.getHeaderViewsCount());
        assertEquals(him.getId(), box.getUserBase().getId());
        answers.performItemClick(null, answers.getHeaderViewsCount(), 0);
        Intent chat = Journeys.nextScreen(qa);
        assertEquals(MessageContentActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(him.getId(), ((com.app.model.UserBase) chat.getSerializableExtra("userBase")).getId());
    }
}
