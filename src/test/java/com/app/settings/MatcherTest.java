package com.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.ListView;
import android.widget.TextView;

import com.app.Journeys;
import com.app.ViewIds;
import com.app.model.User;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.MatcherConditionActivity;
import com.app.ui.activity.SearchMatcherActivity;
import com.app.widget.pickerView.PickerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** 择偶条件 from the "我" page, and the search tab's conditions, by which it searches. */
public class MatcherTest extends SettingsTestCase {

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** picks an age range on the age row's dialog: rows down from 不限 on each picker */
    static void pickRange(Activity a, int row, int minRows, int maxRows) throws Exception {
        a.findViewById(row).performClick();
        DialogFragment d = dialog((android.support.v4.app.FragmentActivity) a);
        drag((PickerView) d.getView().findViewById(ViewIds.number_picker_province), minRows);
        drag((PickerView) d.getView().findViewById(ViewIds.number_picker_city), maxRows);
        d.getView().findViewById(ViewIds.btn_ok).performClick();
        idle();
    }

    @Test
    public void matcherConditionsAreSavedAndShownAgainAfterLoggingInAgain() throws Exception {
        HomeActivity home = newUserAtHome(0);
        User me = me();
        MatcherConditionActivity m = openFromMySpace(home, ViewIds.body_item_1);
        assertEquals(MatcherConditionActivity.CONDITION_NO_LIMIT, text(m, ViewIds.myspace_he_age_view));

        m.findViewById(ViewIds.myspace_location_view_rel).performClick();
        DialogFragment area = dialog(m);
        drag((PickerView) area.getView().findViewById(ViewIds.number_picker_province), 3); // 不限 北京 天津 上海
        area.getView().findViewById(ViewIds.btn_ok).performClick();
        idle();
        pickRange(m, ViewIds.myspace_he_age_view_rel, 13, 10);      // 30 ~ 40
        pickRange(m, ViewIds.myspace_info_height_view_rel, 11, 20); // 160 ~ 180
        m.findViewById(ViewIds.myspace_he_education_view_rel).performClick();
        DialogFragment education = dialog(m);
        drag((PickerView) education.getView().findViewById(ViewIds.number_picker_1), 3); // 本科
        education.getView().findViewById(ViewIds.btn_ok).performClick();
        idle();
        assertEquals("上海", text(m, ViewIds.myspace_location_view));
        assertEquals("30~40岁", text(m, ViewIds.myspace_he_age_view));
        m.findViewById(ViewIds.save).performClick();
        Journeys.waitFor("the conditions to be saved", m::isFinishing);
        assertEquals("修改资料成功", ShadowToast.getTextOfLatestToast());

        HomeActivity again = Journeys.open(Journeys.loginAs(me.getAccount(), me.getPassword()));
        MatcherConditionActivity shown = openFromMySpace(again, ViewIds.body_item_1);
        assertEquals("上海", text(shown, ViewIds.myspace_location_view));
        assertEquals("30~40岁", text(shown, ViewIds.myspace_he_age_view));
        assertEquals("160~180cm", text(shown, ViewIds.myspace_info_height_view));
        assertEquals("本科", text(shown, ViewIds.myspace_he_education_view));

        // only the education changed: the age and height kept as they were
        shown.findViewById(ViewIds.myspace_he_education_view_rel).performClick();
        education = dialog(shown);
        drag((PickerView) education.getView().findViewById(ViewIds.number_picker_1), 1);
        education.getView().findViewById(ViewIds.btn_ok).performClick();
        idle();
        shown.findViewById(ViewIds.save).performClick();
        Journeys.waitFor("the conditions to be saved", shown::isFinishing);
        MatcherConditionActivity kept = openFromMySpace(Journeys.open(Journeys.loginAs(me.getAccount(), me.getPassword())), ViewIds.body_item_1);
        assertEquals("30~40岁", text(kept, ViewIds.myspace_he_age_view));
        assertEquals("160~180cm", text(kept, ViewIds.myspace_info_height_view));
    }

    @Test
    public void theSearchTabSearchesByTheConditionsSetOnIt() throws Exception {
        newUserAtHome(1);
        User her = me(); // 24, the register screen's age
        HomeActivity home = newUserAtHome(0);
        home.findViewById(HomeActivity.HOME_TAB_SEARCH).performClick();
        ListView result = home.findViewById(ViewIds.search_fragment_layout_result);
        Journeys.waitFor("the first search", () -> texts(result).contains(her.getNickName()));

        home.findViewById(ViewIds.search_right_button).performClick();
        Intent open = Journeys.nextScreen(home);
        SearchMatcherActivity conditions = Journeys.open(open);
        pickRange(conditions, ViewIds.search_condition_age, 13, 10); // 30 ~ 40
        assertEquals("30~40岁", text(conditions, ViewIds.search_condition_age_select));
        conditions.findViewById(ViewIds.search_fragment_condition_save_btn).performClick();
        Journeys.waitFor("the conditions to be saved", conditions::isFinishing);
        shadowOf(home).receiveResult(open, Activity.RESULT_CANCELED, null);
        Journeys.waitFor("the search by the new conditions", () -> !texts(result).contains(her.getNickName()));
        assertEquals("暂无符合条件的用户，换个条件试试", ShadowToast.getTextOfLatestToast());

        home.findViewById(ViewIds.search_right_button).performClick();
        open = Journeys.nextScreen(home);
        conditions = Journeys.open(open);
        assertEquals("30~40岁", text(conditions, ViewIds.search_condition_age_select));
        pickRange(conditions, ViewIds.search_condition_age, -6, 0); // 24 ~ the max list's first row
        assertEquals("a new minimum gives the max list its 不限 again", "24~不限岁", text(conditions, ViewIds.search_condition_age_select));
        conditions.findViewById(ViewIds.search_fragment_condition_save_btn).performClick();
        Journeys.waitFor("the conditions to be saved", conditions::isFinishing);
        shadowOf(home).receiveResult(open, Activity.RESULT_CANCELED, null);
        Journeys.waitFor("the search by the new conditions", () -> texts(result).contains(her.getNickName()));
        assertFalse(texts(result).isEmpty());
        assertTrue(me().getMatcherInfo().getMinAge() == 24);
    }
}
