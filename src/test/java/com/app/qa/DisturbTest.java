package com.app.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.Journeys;
import com.app.ui.activity.SettingActivity;
import com.app.ViewIds;
import com.app.model.QACfg;
import com.app.ui.activity.AvoidInterferenceActivity;
import com.app.ui.activity.AvoidInterferenceActivity2;

import android.os.Looper;
import android.support.v4.app.DialogFragment;

import com.app.widget.SwitchView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** 免打扰: the Q&A that strangers must answer, and the filter switches */
public class DisturbTest extends QaTestCase {

    private static AvoidInterferenceActivity2 openDisturbSettings() throws Exception {
        AvoidInterferenceActivity first = Journeys.open(settingsRow(SettingActivity.SETTING_AVOID_INTERFERENCE));
        return Journeys.open(Journeys.nextScreen(first));
    }

    @Test
    public void womanPicksTheQuestionStrangersMustAnswer() throws Exception {
        register(1);
        AvoidInterferenceActivity2 a = openDisturbSettings();
        TextView content = (TextView) a.findViewById(ViewIds.QA_content_select_tv);
        pickQuestion(a);
        waitFor("the question saved", () -> "你能接受异地恋吗？".equals(freshConfig().getQaCfg().getAnswer()));
        QACfg saved = AAHLApplication.getInstance().getConfigInfo().getQaCfg();
        assertEquals("感情", saved.getQuestion());
        assertEquals("你能接受异地恋吗？", content.getText().toString());
    }

    @Test
    public void switchingOnTheFilterForOtherProvincesIsSaved() throws Exception {
        register(1);
        AvoidInterferenceActivity2 a = openDisturbSettings();
        SwitchView diffProvinces = (SwitchView) a.findViewById(ViewIds.avoid_interference_sv_3);
        diffProvinces.performClick();
        waitFor("the answer", () -> "已开启".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, AAHLApplication.getInstance().getConfigInfo().getDisturbCfg().getDiffProvinces());
        assertEquals(1, freshConfig().getDisturbCfg().getDiffProvinces());
    }

    @Test
    public void turningOffTheLastFilterAsksFirstAndCancelKeepsItOn() throws Exception {
        register(1);
        AvoidInterferenceActivity2 a = openDisturbSettings();
        SwitchView diffProvinces = (SwitchView) a.findViewById(ViewIds.avoid_interference_sv_3);
        diffProvinces.performClick();
        waitFor("the filter on", () -> "已开启".equals(ShadowToast.getTextOfLatestToast()));
        diffProvinces.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment ask = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("dialog");
        assertNotNull("the all-off question", ask);
        ask.getView().findViewById(ViewIds.btn_cancel).performClick();
        assertTrue(diffProvinces.getSwitchStatus());
        assertEquals(1, freshConfig().getDisturbCfg().getDiffProvinces());
    }
}
