package com.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.app.Journeys;
import com.app.ViewIds;
import com.app.model.User;
import com.app.ui.activity.CompleteInfoActivity;
import com.app.ui.activity.HomeActivity;
import com.app.widget.pickerView.PickerView;
import com.app.widget.viewflow.BaseInfoWidget;
import com.app.widget.viewflow.DetaileInfoWidget;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** 完善资料 from the "我" page: base info, details and hobbies, each saved with its page's save button. */
public class CompleteInfoTest extends SettingsTestCase {

    static CompleteInfoActivity openCompleteInfo(HomeActivity home) throws Exception {
        return openFromMySpace(home, ViewIds.right_member_info);
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return (T) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static <T extends View> T find(CompleteInfoActivity a, Class<T> type) {
        return find(a.getWindow().getDecorView(), type);
    }

    /** the row's value as the page shows it */
    static String value(ViewGroup widget, int row) {
        return texts(widget.getChildAt(row)).replaceFirst("^\\S+ ", "");
    }

    static DialogFragment tapRow(CompleteInfoActivity a, ViewGroup widget, int row) throws Exception {
        widget.getChildAt(row).performClick();
        return dialog(a);
    }

    static void ok(DialogFragment d) {
        d.getView().findViewById(ViewIds.btn_ok).performClick();
        idle();
    }

    static PickerView picker(DialogFragment d, int id) {
        return d.getView().findViewById(id);
    }

    /** fills each row that still reads 请填写 with its dialog's first choice: the page's save button is enabled only then */
    static void fillTheRest(CompleteInfoActivity a, ViewGroup widget) throws Exception {
        for (int row = 0; row < widget.getChildCount(); row++) {
            if ("请填写".equals(value(widget, row))) {
                ok(tapRow(a, widget, row));
            }
        }
    }

    static void save(CompleteInfoActivity a, int page) throws Exception {
        ShadowToast.reset();
        ((ViewGroup) a.findViewById(ViewIds.save)).getChildAt(page).performClick();
        Journeys.waitFor("the save's answer", () -> ShadowToast.getTextOfLatestToast() != null);
    }

    /** logs in again (as after a restart of the app) and opens 完善资料 again */
    static CompleteInfoActivity reopenAfterLogin(User me) throws Exception {
        return openCompleteInfo(Journeys.open(Journeys.loginAs(me.getAccount(), me.getPassword())));
    }

    @Test
    public void baseInfoIsSavedAndShownAgainAfterLoggingInAgain() throws Exception {
        CompleteInfoActivity info = openCompleteInfo(newUserAtHome(0));
        User me = me();
        BaseInfoWidget base = find(info, BaseInfoWidget.class);

        DialogFragment nick = tapRow(info, base, 0);
        ((EditText) nick.getView().findViewById(ViewIds.edit_text)).setText("小明同学");
        ok(nick);
        DialogFragment birthday = tapRow(info, base, 1);
        drag(picker(birthday, ViewIds.number_picker_year), -26); // 1961 -> 1987
        drag(picker(birthday, ViewIds.number_picker_month), 2);  // 09 -> 11
        drag(picker(birthday, ViewIds.number_picker_day), -4);   // 09 -> 05
        ok(birthday);
        DialogFragment home = tapRow(info, base, 4);
        drag(picker(home, ViewIds.number_picker_province), 19);  // 广东
        drag(picker(home, ViewIds.number_picker_city), 1);       // 深圳
        drag(picker(home, ViewIds.number_picker_area), 2);       // 南山区
        ok(home);
        DialogFragment height = tapRow(info, base, 5);           // 170cm for a man
        drag(picker(height, ViewIds.number_picker_1), 8);
        ok(height);
        fillTheRest(info, base);                                 // 体重, 血型
        assertEquals("1987-11-05", value(base, 1));
        assertEquals("天蝎座", value(base, 3));

        save(info, 0);
        assertEquals("修改资料成功", ShadowToast.getTextOfLatestToast());

        BaseInfoWidget again = find(reopenAfterLogin(me), BaseInfoWidget.class);
        assertEquals("小明同学", value(again, 0));
        assertEquals("1987-11-05", value(again, 1));
        assertEquals("广东深圳南山区", value(again, 4));
        assertEquals("178cm", value(again, 5));
    }

    @Test
    public void detailsAreSavedAndShownAgainAfterLoggingInAgain() throws Exception {
        CompleteInfoActivity info = openCompleteInfo(newUserAtHome(1));
        User me = me();
        ((ViewPager) info.findViewById(ViewIds.pager)).setCurrentItem(2);
        idle();
        DetaileInfoWidget details = find(info, DetaileInfoWidget.class);

        DialogFragment hometown = tapRow(info, details, 0);
        drag(picker(hometown, ViewIds.number_picker_province), 10); // 江苏
        drag(picker(hometown, ViewIds.number_picker_city), 1);      // 苏州
        ok(hometown);
        DialogFragment education = tapRow(info, details, 1);
        drag(picker(education, ViewIds.number_picker_1), 3);       // 本科
        ok(education);
        DialogFragment marriage = tapRow(info, details, 5);
        ok(marriage);                                               // 未婚
        fillTheRest(info, details);
        save(info, 2);
        assertEquals("修改资料成功", ShadowToast.getTextOfLatestToast());

        // opened again with all its rows filled, the details' save button shows enabled; saved unchanged, it says so
        CompleteInfoActivity again = reopenAfterLogin(me);
        View shownSave = null;
        ViewGroup saves = again.findViewById(ViewIds.save);
        for (int i = 0; i < saves.getChildCount(); i++) {
            shownSave = saves.getChildAt(i).isShown() ? saves.getChildAt(i) : shownSave;
        }
        shownSave.performClick();
        assertEquals("没有编辑任何资料", toast());
        ((ViewPager) again.findViewById(ViewIds.pager)).setCurrentItem(2);
        idle();
        DetaileInfoWidget shown = find(again, DetaileInfoWidget.class);
        assertEquals("江苏苏州", value(shown, 0));
        assertEquals("本科", value(shown, 1));
        assertEquals("未婚", value(shown, 5));
    }

    @Test
    public void hobbiesAreSavedAndCheckedAgainAfterLoggingInAgain() throws Exception {
        CompleteInfoActivity info = openCompleteInfo(newUserAtHome(0));
        User me = me();
        ((ViewPager) info.findViewById(ViewIds.pager)).setCurrentItem(1);
        idle();
        GridView character = info.findViewById(ViewIds.gridview), hobbies = info.findViewById(ViewIds.hobby_gridview);
        character.performItemClick(null, 1, 0);   // 幽默
        hobbies.performItemClick(null, 0, 0);     // 旅游
        hobbies.performItemClick(null, 2, 0);     // 音乐
        save(info, 1);
        assertEquals("修改资料成功", ShadowToast.getTextOfLatestToast());

        reopenAfterLogin(me);
        assertEquals(java.util.Arrays.asList("2"), me().getListDisposition());
        assertEquals(java.util.Arrays.asList("1", "3"), me().getListHobby());
    }
}
