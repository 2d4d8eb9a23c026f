package com.app.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.TextView;

import com.app.Journeys;
import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.model.MatchmakerCfg;
import com.app.ui.activity.SettingActivity;
import com.app.ui.activity.SettingLoverWomanActivity;
import com.app.ui.activity.SettingLoverWomanConditionActivity;
import com.app.ui.activity.SettingLoverWomanIntroductionActivity;
import com.app.ui.activity.SettingLoverWomanModifyActivity;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** the 红娘服务 row's own screens: 服务条件 (modifyServiceCondition) and 交友宣言 (modifyDatingText) */
public class MatchmakerTextsTest extends QaTestCase {

    static SettingLoverWomanActivity serviceRow() throws Exception {
        matchmakerWoman();
        return Journeys.open(settingsRow(SettingActivity.SETTING_LOVER_WOMEN));
    }

    @Test
    public void matchmakerChangesHerServiceCondition() throws Exception {
        SettingLoverWomanActivity row = serviceRow();
        row.findViewById(ViewIds.setting_lover_woman_item_1).performClick();
        SettingLoverWomanConditionActivity a = Journeys.open(Journeys.nextScreen(row));
        a.findViewById(ViewIds.setting_lover_woman_condition_rb_3).performClick();
        a.findViewById(ViewIds.setting_lover_woman_confirm).performClick();
        waitFor("the condition saved", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.isFinishing());
        assertEquals(3, Journeys.currentUser().getMatchmakerCfg().getServiceCondition());
    }

    @Test
    public void matchmakerWritesHerIntroductionAndEmptyChoicesAreRefused() throws Exception {
        SettingLoverWomanActivity row = serviceRow();
        row.findViewById(ViewIds.setting_lover_woman_item_2).performClick();
        SettingLoverWomanIntroductionActivity intro = Journeys.open(Journeys.nextScreen(row));
        intro.findViewById(ViewIds.setting_lover_woman_introduction_confirm).performClick();
        SettingLoverWomanModifyActivity a = Journeys.open(Journeys.nextScreen(intro));
        a.findViewById(ViewIds.setting_lover_woman_modify_save_button).performClick();
        assertEquals(a.getString(StringResourceIds.setting_lover_woman_modify_please_input_character), ShadowToast.getTextOfLatestToast());
        a.findViewById(ViewIds.setting_lover_woman_modify_character_item_2).performClick();
        a.findViewById(ViewIds.setting_lover_woman_modify_quality_item_3).performClick();
        ((EditText) a.findViewById(ViewIds.setting_lover_woman_modify_name_edittext)).setText("王");
        a.findViewById(ViewIds.setting_lover_woman_modify_save_button).performClick();
        assertEquals(a.getString(StringResourceIds.setting_lover_woman_modify_please_select_old_home), ShadowToast.getTextOfLatestToast());
        pickPlace(a, ViewIds.setting_lover_woman_modify_old_home_layout);
        pickPlace(a, ViewIds.setting_lover_woman_modify_now_home_layout);
        a.findViewById(ViewIds.setting_lover_woman_modify_save_button).performClick();
        waitFor("the introduction saved", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.isFinishing());
        MatchmakerCfg saved = freshConfig().getMatchmakerCfg();
        assertEquals("王", saved.getName());
        assertEquals("开朗", saved.getCharacter());
        assertEquals("上进", saved.getQuality());
        System.out.println("homes: " + saved.getNativePlace() + " / " + saved.getArea());
        assertTrue(saved.getArea().length() > 0 && !saved.getArea().equals(a.getString(StringResourceIds.setting_lover_woman_modify_please_select)));
        row.findViewById(ViewIds.setting_lover_woman_item_2).performClick();
        SettingLoverWomanIntroductionActivity again = Journeys.open(Journeys.nextScreen(row));
        String text = ((TextView) again.findViewById(ViewIds.setting_lover_woman_introduction_tv)).getText().toString();
        assertTrue(text, text.startsWith("我是一个开朗,我希望未来的伴侣上进,我姓王,老家在" + saved.getNativePlace() + ","));
    }

    /** opens the place row's picker (ChangeResidenceDialog) and takes what it shows first */
    static void pickPlace(SettingLoverWomanModifyActivity a, int row) {
        a.findViewById(row).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("dialog");
        d.getView().findViewById(ViewIds.btn_ok).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
