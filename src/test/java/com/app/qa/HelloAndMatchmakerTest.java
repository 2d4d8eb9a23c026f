package com.app.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import com.app.AAHLApplication;
import com.app.Journeys;
import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.model.User;
import com.app.ui.activity.CustomCallActivity;
import com.app.ui.activity.HomeActivity;
import com.app.widget.dialog.CustomDialog;
import com.app.ui.activity.SettingActivity;
import com.app.ui.activity.SettingLoverWomanActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** 自定义招呼 (say-hello text of a man, where the pay channel is open) and the 红娘服务 row of a matchmaker woman */
public class HelloAndMatchmakerTest extends QaTestCase {

    @Test
    public void manSavesHisSayHelloTextAndTooShortIsRefused() throws Exception {
        System.setProperty(AAHLApplication.KEY_PAY_STATUS, "1");
        try {
            register(0);
            CustomCallActivity a = Journeys.open(settingsRow(SettingActivity.SETTING_CUSTOM_CALL));
            EditText text = (EditText) a.findViewById(ViewIds.custom_call_edittext);
            text.setText("你好");
            a.findViewById(ViewIds.custom_call_submit_button).performClick();
            assertEquals(a.getString(StringResourceIds.custom_call_edit_text_few_2), ShadowToast.getTextOfLatestToast());
            text.setText("你好，很高兴认识你");
            a.findViewById(ViewIds.custom_call_submit_button).performClick();
            waitFor("the text saved", () -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(a.isFinishing());
            assertEquals("你好，很高兴认识你", freshConfig().getSayHelloCfg().getContent());
        } finally {
            System.clearProperty(AAHLApplication.KEY_PAY_STATUS);
        }
    }

    /** errType -100 of a paying man's hello: his privileges (CustomDialog 6), whose gift bag leads to the 收信宝 (type 5) */
    @Test
    public void payingManClaimsTheMessageHelperFromHisPrivileges() throws Exception {
        CustomDialog privileges = messageHelperOffered();
        privileges.getView().findViewById(ViewIds.receiver_letter_treasure_btn).performClick();
        waitFor("the helper claimed", () -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, Journeys.currentUser().getIsMonthly());
        privileges.getDialog().cancel(); // back: the dialog (a singleton) is closed for the next screens
    }

    /** the 收信宝 is a paid service: a man whose month ran out while it was offered to him is refused it */
    @Test
    public void manNoLongerPayingIsRefusedTheMessageHelper() throws Exception {
        CustomDialog privileges = messageHelperOffered();
        server.setPaid(Journeys.currentUser().getId(), false);
        privileges.getView().findViewById(ViewIds.receiver_letter_treasure_btn).performClick();
        waitFor("the refusal", () -> "开通会员后才能领取收信宝".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(privileges.getView().findViewById(ViewIds.receiver_letter_treasure_btn).isShown());
        privileges.getDialog().cancel();
    }

    /** a new paying man says hello on the match list: his privileges, their gift bag tapped; the dialog offers the 收信宝 */
    private static CustomDialog messageHelperOffered() throws Exception {
        register(1);
        register(1); // the match list shows women two by two
        Intent start = Journeys.registerNewUser(0);
        server.setPaid(Journeys.currentUser().getId(), true);
        HomeActivity home = Journeys.open(start);
        waitFor("a say-hello button", () -> home.findViewById(ViewIds.yf_new_ui_say_hello_1) != null);
        home.findViewById(ViewIds.yf_new_ui_say_hello_1).performClick();
        waitFor("his privileges", () -> home.getSupportFragmentManager().findFragmentByTag("dialog") instanceof CustomDialog);
        CustomDialog privileges = (CustomDialog) home.getSupportFragmentManager().findFragmentByTag("dialog");
        privileges.getView().findViewById(ViewIds.get_gift_bag).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the privileges slide away, the 收信宝 comes
        return privileges;
    }

    /** errType -101 of a man's first hello without his own hello text: CustomDialog 2 invites him to write one */
    @Test
    public void manWithoutHisOwnHelloTextIsInvitedToWriteOneAfterHisFirstHello() throws Exception {
        register(1);
        register(1); // the match list shows women two by two
        HomeActivity home = Journeys.open(Journeys.registerNewUser(0));
        waitFor("a say-hello button", () -> home.findViewById(ViewIds.yf_new_ui_say_hello_1) != null);
        home.findViewById(ViewIds.yf_new_ui_say_hello_1).performClick();
        waitFor("the invitation", () -> home.getSupportFragmentManager().findFragmentByTag("dialog") instanceof CustomDialog);
        CustomDialog invitation = (CustomDialog) home.getSupportFragmentManager().findFragmentByTag("dialog");
        assertEquals("招呼已发出", ((TextView) invitation.getView().findViewById(ViewIds.dialog_title)).getText().toString());
        assertEquals("写一句自己的招呼语，她更愿意回复你", ((TextView) invitation.getView().findViewById(ViewIds.textview_2)).getText().toString());
        TextView ok = (TextView) invitation.getView().findViewById(ViewIds.btn_ok);
        assertEquals("知道了", ok.getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // it has come in
        ok.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // it slides away
        float y = ((android.view.View) ok.getParent()).getTranslationY();
        assertTrue("translationY " + y, y < 0);
        invitation.getDialog().cancel(); // the dialog (a singleton) is closed for the next screens
    }

    @Test
    public void matchmakerWomanSeesTheServiceRowAndUnverifiedIsAskedToVerifyBeforeUnsubscribing() throws Exception {
        User her = register(1);
        server.setMatchmaker(her.getId(), true);
        Journeys.loginAs(her.getAccount(), her.getPassword());
        waitFor("the config", () -> AAHLApplication.getInstance().getConfigInfo() != null);
        SettingLoverWomanActivity a = Journeys.open(settingsRow(SettingActivity.SETTING_LOVER_WOMEN));
        a.findViewById(ViewIds.setting_lover_woman_unsubscribe_button).performClick();
        assertNotNull("the verify-identity question", Journeys.dialog(a));
        assertEquals(1, Journeys.currentUser().getIsMatchmakerUser());
    }
}
