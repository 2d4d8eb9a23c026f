package com.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.Journeys;
import com.app.ViewIds;
import com.app.model.User;
import com.app.model.response.MyInfoResponse;
import com.app.net.RequestApi;
import com.app.ui.activity.AboutActivity;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.LoginActivity;
import com.app.ui.activity.ModifyPasswordActivity;
import com.app.ui.activity.PushSettingActivity;
import com.app.ui.activity.SettingActivity;
import com.app.ui.activity.SettingUserInfoActivity;
import com.app.widget.SwitchView;
import com.app.widget.dialog.AboutWeDialog;
import com.app.widget.pickerView.PickerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The setting list of the "我" page: account and password, push times, about, changing the account. */
public class SettingTest extends SettingsTestCase {

    static SettingActivity openSettings(HomeActivity home) throws Exception {
        return openFromMySpace(home, ViewIds.body_item_6);
    }

    static ModifyPasswordActivity openModifyPassword(SettingActivity settings) throws Exception {
        SettingUserInfoActivity account = openSetting(settings, "账号信息");
        account.findViewById(ViewIds.setting_userinfo_passwd_layout).performClick();
        return Journeys.open(Journeys.nextScreen(account));
    }

    static void submit(ModifyPasswordActivity m, String oldPwd, String newPwd) throws Exception {
        ((EditText) m.findViewById(ViewIds.account_manage_current_password)).setText(oldPwd);
        ((EditText) m.findViewById(ViewIds.account_manage_confirm_password)).setText(newPwd);
        ShadowToast.reset();
        m.findViewById(ViewIds.account_manage_btn_submit).performClick();
    }

    @Test
    public void accountInfoShowsTheAccountAndChangingThePasswordLogsInWithTheNewOne() throws Exception {
        SettingActivity settings = openSettings(newUserAtHome(0));
        User me = me();
        SettingUserInfoActivity account = openSetting(settings, "账号信息");
        assertEquals(me.getAccount(), ((TextView) account.findViewById(ViewIds.setting_userinfo_username)).getText().toString());
        assertEquals(me.getPassword(), ((TextView) account.findViewById(ViewIds.setting_userinfo_passwd)).getText().toString());

        account.findViewById(ViewIds.setting_userinfo_passwd_layout).performClick();
        ModifyPasswordActivity modify = Journeys.open(Journeys.nextScreen(account));
        submit(modify, me.getPassword(), "new-secret");
        Journeys.waitFor("the password to change", modify::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        Journeys.loginAs(me.getAccount(), "new-secret");
        assertEquals(me.getId(), me().getId());
    }

    @Test
    public void aWrongOldPasswordOrAnEmptyFieldKeepsThePassword() throws Exception {
        SettingActivity settings = openSettings(newUserAtHome(1));
        String account = me().getAccount(), password = me().getPassword();
        ModifyPasswordActivity modify = openModifyPassword(settings);

        submit(modify, "", "abc");
        assertEquals(modify.getString(com.app.StringResourceIds.str_please_input_original_password), ShadowToast.getTextOfLatestToast());
        submit(modify, password, "");
        assertEquals(modify.getString(com.app.StringResourceIds.str_please_input_new_password), ShadowToast.getTextOfLatestToast());
        submit(modify, password + "x", "abc");
        Journeys.waitFor("the server's answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(modify.isFinishing());

        Journeys.loginAs(account, password);
    }

    @Test
    public void pushTimesAreSavedAndShownAgain() throws Exception {
        SettingActivity settings = openSettings(newUserAtHome(0));
        PushSettingActivity push = openSetting(settings, "消息推送");
        drag((PickerView) push.findViewById(ViewIds.push_setting_number_picker_night), 8);
        drag((PickerView) push.findViewById(ViewIds.push_setting_number_picker_noon), -2);
        push.findViewById(ViewIds.push_setting_confirm).performClick();
        Journeys.waitFor("the push times to be saved", push::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());

        PushSettingActivity again = openSetting(settings, "消息推送");
        assertEquals(8, ((PickerView) again.findViewById(ViewIds.push_setting_number_picker_night)).getValue());
        assertEquals(21, ((PickerView) again.findViewById(ViewIds.push_setting_number_picker_noon)).getValue());
        assertTrue(((TextView) again.findViewById(ViewIds.push_setting_textview_2)).getText().toString().contains("8:00 - 21:00"));
    }

    @Test
    public void turningPushOffIsSavedAndOnAgainWaitsForTheTimes() throws Exception {
        SettingActivity settings = openSettings(newUserAtHome(1));
        PushSettingActivity push = openSetting(settings, "消息推送");
        SwitchView sw = push.findViewById(ViewIds.push_sv);
        assertTrue(sw.getSwitchStatus());
        sw.performClick();
        Journeys.waitFor("push to be turned off", push::isFinishing);
        assertEquals(0, AAHLApplication.getInstance().getConfigInfo().getPushCfg().getIsOpen());
        PushSettingActivity again = openSetting(settings, "消息推送");
        SwitchView off = again.findViewById(ViewIds.push_sv);
        assertFalse(off.getSwitchStatus());

        // turned on again, the screen stays for the times to be picked
        off.performClick();
        waitForRequests();
        assertFalse(again.isFinishing());
        again.findViewById(ViewIds.push_setting_confirm).performClick();
        Journeys.waitFor("push to be turned on", again::isFinishing);
        assertEquals(1, AAHLApplication.getInstance().getConfigInfo().getPushCfg().getIsOpen());
    }

    @Test
    public void aboutShowsTheVersionAndThreeTapsOnTheLogoShowAboutUs() throws Exception {
        SettingActivity settings = openSettings(newUserAtHome(0));
        AboutActivity about = openSetting(settings, "关于我们");
        assertEquals("版本号 v" + AAHLApplication.getInstance().getAppVersion(),
                ((TextView) about.findViewById(ViewIds.about_version)).getText().toString());
        for (int i = 0; i < 3; i++) {
            about.findViewById(ViewIds.iv_about_logo).performClick();
        }
        idle();
        AboutWeDialog we = (AboutWeDialog) about.getSupportFragmentManager().findFragmentByTag("AboutWeDialog");
        assertTrue(((TextView) we.getView().findViewById(ViewIds.dialog_message)).getText().length() > 0);
    }

    @Test
    public void changingTheAccountLogsOutAndAnotherAccountLogsIn() throws Exception {
        newUserAtHome(1);
        User first = me();
        SettingActivity settings = openSettings(newUserAtHome(0));
        settings.findViewById(ViewIds.setting_change_user_button).performClick();
        android.view.View ok = dialog(settings).getView().findViewById(ViewIds.btn_ok);
        // the user's info, asked for as the 我 page asks: its answer (which sets the user) still on the way at the logout
        RequestApi.getInstance().getMyInfo(MyInfoResponse.class, settings);
        ok.performClick();
        assertEquals(LoginActivity.class.getName(), Journeys.nextScreen(settings).getComponent().getClassName());
        waitForRequests(); // logging out stopped it: its answer sets no user again
        assertNull(me());

        Journeys.loginAs(first.getAccount(), first.getPassword());
        assertEquals(first.getId(), me().getId());
    }
}
