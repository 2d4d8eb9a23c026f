package com.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.Journeys;
import com.app.ViewIds;
import com.app.model.Search;
import com.app.model.User;
import com.app.model.request.UploadMyInfoRequest;
import com.app.model.response.UploadMyInfoResponse;
import com.app.net.RequestApi;
import com.app.ui.activity.CompleteInfoActivity;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.MemberSpaceActivity;
import com.app.ui.activity.MessageContentActivity;
import com.app.ui.activity.PerfectInformationToLetter;
import com.app.widget.viewflow.DetaileInfoWidget;

import org.junit.Test;

/** In another user's space, "more" of her info asks a user whose own info is too incomplete to complete it first. */
public class InterceptInfoTest extends SettingsTestCase {

    /** the logged-in user saves profile items through the app's upload request (as the info pages send it) */
    static void saveInfo(UploadMyInfoRequest info) throws Exception {
        Journeys.answer(cb -> RequestApi.getInstance().uploadMyInfo(info, UploadMyInfoResponse.class, cb));
    }

    /** on Home, taps the search tab and then u's row; returns u's space once its profile came */
    static MemberSpaceActivity openSpace(HomeActivity home, User u) throws Exception {
        home.findViewById(HomeActivity.HOME_TAB_SEARCH).performClick();
        final int[] row = { -1 };
        Journeys.waitFor(u.getNickName() + " in the search list", () -> {
            ListView list = home.findViewById(ViewIds.search_fragment_layout_result);
            for (int i = 0; list != null && i < list.getCount(); i++) {
                Object item = list.getItemAtPosition(i);
                if (item instanceof Search && u.getId().equals(((Search) item).getUserBase().getId())) {
                    row[0] = i;
                }
            }
            return row[0] >= 0;
        });
        ((ListView) home.findViewById(ViewIds.search_fragment_layout_result)).performItemClick(null, row[0], row[0]);
        MemberSpaceActivity space = Journeys.open(Journeys.nextScreen(home));
        Journeys.waitFor("her profile", () -> space.findViewById(ViewIds.load_view).getVisibility() == View.GONE);
        return space;
    }

    @Test
    public void moreOfHerInfoAsksHimToCompleteHisOwnFirstThenShowsIt() throws Exception {
        Journeys.registerNewUser(1);
        User her = me();
        UploadMyInfoRequest info = new UploadMyInfoRequest();
        info.setHeight("165");
        info.setDiploma(4);
        saveInfo(info);

        HomeActivity home = newUserAtHome(0);
        MemberSpaceActivity space = openSpace(home, her);
        TextView more = space.findViewById(ViewIds.more_button);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        idle();
        DialogFragment ask = (DialogFragment) space.getSupportFragmentManager().findFragmentByTag("show");
        ask.getView().findViewById(ViewIds.sure).performClick();
        Intent complete = Journeys.nextScreen(space);
        assertEquals("memberSpaceInfo", complete.getStringExtra("from"));

        CompleteInfoActivity info2 = Journeys.open(complete);
        ((ViewPager) info2.findViewById(ViewIds.pager)).setCurrentItem(2);
        idle();
        DetaileInfoWidget details = CompleteInfoTest.find(info2, DetaileInfoWidget.class);
        for (int row : new int[] { 1, 2, 3, 4, 5 }) {
            DialogFragment d = CompleteInfoTest.tapRow(info2, details, row);
            drag(CompleteInfoTest.picker(d, ViewIds.number_picker_1), 2);
            CompleteInfoTest.ok(d);
        }
        CompleteInfoTest.fillTheRest(info2, details);
        CompleteInfoTest.save(info2, 2);
        Journeys.waitFor("the info page to close", info2::isFinishing);

        Journeys.waitFor("her whole info in her space", () -> space.findViewById(ViewIds.member_info_text_more).getVisibility() == View.VISIBLE);
        String shown = ((TextView) space.findViewById(ViewIds.member_info_text_more)).getText().toString();
        assertTrue(shown, shown.contains("身高") && shown.contains("学历"));
    }

    /** she writes to him: a letter waits until her info has what his 择偶条件 look at (学历) */
    @Test
    public void writingToHimAsksHerToCompleteWhatHisConditionsLookAtThenTheLetterGoesOut() throws Exception {
        Journeys.registerNewUser(0);
        User him = me();
        UploadMyInfoRequest conditions = new UploadMyInfoRequest();
        com.app.model.MatcherInfo wants = new com.app.model.MatcherInfo();
        wants.setMinimumDiploma(4);
        conditions.setMatcherInfo(wants);
        saveInfo(conditions);

        Journeys.registerNewUser(1);
        MessageContentActivity chat = Journeys.open(new Intent(AAHLApplication.getInstance(), MessageContentActivity.class).putExtra("userBase", him));
        Journeys.waitFor("the chat", () -> chat.getSupportFragmentManager().findFragmentByTag("MessageContenFragment") != null);
        ((EditText) chat.findViewById(ViewIds.edit_text)).setText("你好，认识一下");
        chat.findViewById(ViewIds.send_btn).performClick();
        Journeys.waitFor("the letter's answer", () -> shadowOf(chat).peekNextStartedActivity() != null);
        PerfectInformationToLetter perfect = Journeys.open(Journeys.nextScreen(chat));
        assertTrue(server.conversation(him.getId(), me().getId()).isEmpty());
        perfect.findViewById(ViewIds.charm_item_view).performClick();
        CompleteInfoTest.ok(dialog(perfect));
        assertEquals("体型", ((TextView) perfect.findViewById(ViewIds.charm_item_view).findViewById(ViewIds.infomation_key)).getText().toString());

        perfect.findViewById(ViewIds.education_item_view).performClick();
        DialogFragment education = dialog(perfect);
        drag(CompleteInfoTest.picker(education, ViewIds.number_picker_1), 3); // 本科
        CompleteInfoTest.ok(education);
        perfect.findViewById(ViewIds.save).performClick();
        Journeys.waitFor("the info page to close", perfect::isFinishing);
        assertEquals("修改资料成功", toast());

        ((EditText) chat.findViewById(ViewIds.edit_text)).setText("你好，认识一下");
        chat.findViewById(ViewIds.send_btn).performClick();
        String her = me().getId();
        Journeys.waitFor("the letter to go out", () -> server.conversation(him.getId(), her).equals(java.util.Arrays.asList(her + ">" + him.getId() + ": 你好，认识一下")));
        assertEquals(null, shadowOf(chat).peekNextStartedActivity());
    }
}
