package com.app.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.Journeys;
import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.model.MatchmakerCfg;
import com.app.model.User;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.IdentityAuthActivity;
import com.app.ui.activity.InterceptWomanInfoActivity;
import com.app.ui.activity.RedNQuestionsActivity;
import com.app.ui.activity.RedNServiceActivity;
import com.app.ui.activity.SettingActivity;
import com.app.ui.activity.SettingLoverWomanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** 红娘服务: offered at login (isShowService), received (receiveService), its questions (matchmakerQa), unsubscribed */
public class MatchmakerServiceTest extends QaTestCase {

    @Test
    public void offeredWomanReceivesTheServiceAndAnswersTheMatchmakerQuestions() throws Exception {
        User her = register(1);
        server.offerService(her.getId());
        HomeActivity home = Journeys.open(Journeys.loginAs(her.getAccount(), her.getPassword()));
        // her info is incomplete: Home asks for it first; when she closes that screen, the service is offered
        ActivityController<InterceptWomanInfoActivity> info = Robolectric.buildActivity(InterceptWomanInfoActivity.class, Journeys.nextScreen(home)).setup();
        info.get().onBackPressed();
        info.pause().stop().destroy();
        RedNServiceActivity service = Journeys.open(Journeys.nextScreen(info.get()));
        service.findViewById(ViewIds.user_info_btn_4).performClick();
        DialogFragment next = Journeys.dialog(service);
        assertEquals(View.VISIBLE, service.findViewById(ViewIds.redn_bottom_text).getVisibility());
        next.getView().findViewById(ViewIds.redn_dialog_ok).performClick();
        RedNQuestionsActivity q = Journeys.open(Journeys.nextScreen(service));
        q.findViewById(ViewIds.rednquestions_q1_answner2).performClick();
        q.findViewById(ViewIds.rednquestions_q2_answer_3).performClick();
        q.findViewById(ViewIds.rednquestions_q3_answer_5).performClick();
        assertTrue(!q.findViewById(ViewIds.rednquestions_answner_save).isEnabled()); // question 4 is still open
        q.findViewById(ViewIds.rednquestions_q4_answner2).performClick();
        ((EditText) q.findViewById(ViewIds.rednquestions_q5_answner1_icon)).setText("李");
        for (int row : new int[] { ViewIds.rednquestions_q5_answner2, ViewIds.rednquestions_q5_answner3 }) { // 老家, 现住地
            q.findViewById(row).performClick();
            Journeys.dialog(q).getView().findViewById(ViewIds.btn_ok).performClick();
        }
        String homeTown = ((TextView) q.findViewById(ViewIds.rednquestions_q5_answner2_text)).getText().toString();
        String residence = ((TextView) q.findViewById(ViewIds.rednquestions_q5_answner3_text)).getText().toString();
        q.findViewById(ViewIds.rednquestions_answner_save).performClick();
        waitFor("the answers saved", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(q.isFinishing());
        MatchmakerCfg saved = freshConfig().getMatchmakerCfg();
        assertEquals(1, saved.getIsMatchmakerQa());
        assertEquals(q.getString(StringResourceIds.rednquestions_q2_answer3), saved.getQuality());
        assertEquals(q.getString(StringResourceIds.rednquestions_q3_answer5), saved.getCharacter());
        assertEquals("李", saved.getName());
        assertEquals(homeTown, saved.getNativePlace());
        assertEquals(residence, saved.getArea());
        Journeys.loginAs(her.getAccount(), her.getPassword());
        assertEquals("received: not offered again", 0, AAHLApplication.getInstance().getIsShowService());
        assertEquals(1, Journeys.currentUser().getIsMatchmakerUser());
    }

    @Test
    public void verifiedMatchmakerUnsubscribesTheService() throws Exception {
        User her = matchmakerWoman();
        server.addDiamonds(her.getId(), 60); // 身份认证 costs 60 豆币
        IdentityAuthActivity auth = Journeys.open(new Intent(AAHLApplication.getInstance(), IdentityAuthActivity.class));
        ((EditText) auth.findViewById(ViewIds.sreal_name_edittext)).setText("李娜");
        ((EditText) auth.findViewById(ViewIds.id_card_edittext)).setText("11010119900307123X");
        auth.findViewById(ViewIds.submit_button).performClick();
        waitFor("the identity verified", auth::isFinishing);
        SettingLoverWomanActivity a = Journeys.open(settingsRow(SettingActivity.SETTING_LOVER_WOMEN));
        a.findViewById(ViewIds.setting_lover_woman_unsubscribe_button).performClick();
        waitFor("the service unsubscribed", () -> "已退订".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.isFinishing());
        Journeys.loginAs(her.getAccount(), her.getPassword());
        assertEquals(0, Journeys.currentUser().getIsMatchmakerUser());
    }
}
