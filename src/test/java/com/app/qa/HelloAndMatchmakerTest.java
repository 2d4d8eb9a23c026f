package com.app.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.app.AAHLApplication;
import com.app.Journeys;
import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.model.User;
import com.app.ui.activity.CustomCallActivity;
import com.app.ui.activity.SettingActivity;
import com.app.ui.activity.SettingLoverWomanActivity;

import org.junit.Test;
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
