package com.app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.app.Journeys;
import com.app.ServerTestCase;
import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.PhoneVerificationActivity;
import com.app.ui.activity.RegisterActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** With the server's mobile registration on, a woman registers on PhoneVerificationActivity with an SMS code. */
public class PhoneRegisterTest extends ServerTestCase {

    /** Register screen -> 女 -> age dialog OK: the phone screen that the app opens */
    private static PhoneVerificationActivity phoneScreen() throws Exception {
        server.setMobileReg(true);
        RegisterActivity register = Journeys.openRegister();
        register.findViewById(ViewIds.btn_women_layout).performClick();
        Journeys.dialog(register).getView().findViewById(ViewIds.btn_ok).performClick();
        Intent next = Journeys.nextScreen(register);
        assertEquals(PhoneVerificationActivity.class.getName(), next.getComponent().getClassName());
        return Journeys.open(next);
    }

    private static void type(PhoneVerificationActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** gets a code for the mobile on the phone screen and sends it */
    private static void registerWith(PhoneVerificationActivity screen, String mobile) throws Exception {
        type(screen, ViewIds.id_edittext_phone, mobile);
        screen.findViewById(ViewIds.id_button_obtain).performClick();
        Journeys.waitFor("the code to be sent",
                () -> server.verifyCode(mobile) != null && ShadowToast.getTextOfLatestToast() != null);
        type(screen, ViewIds.id_edittext_verification, server.verifyCode(mobile));
        screen.findViewById(ViewIds.id_button_next).performClick();
    }

    @Test
    public void womanRegistersWithTheCodeSentToHerPhone() throws Exception {
        PhoneVerificationActivity screen = phoneScreen();
        registerWith(screen, "13800138000");
        assertEquals("验证码已发送到 138****8000", ShadowToast.getTextOfLatestToast());
        assertEquals(HomeActivity.class.getName(), Journeys.nextScreen(screen).getComponent().getClassName());
        assertEquals(1, Journeys.currentUser().getGender());
        assertEquals(24, Journeys.currentUser().getAge());
    }

    @Test
    public void aRegisteredPhoneIsFreedForTheNewAccountOnConfirm() throws Exception {
        PhoneVerificationActivity first = phoneScreen();
        registerWith(first, "13800138002");
        Journeys.nextScreen(first);
        String before = Journeys.currentUser().getId();

        PhoneVerificationActivity again = phoneScreen();
        registerWith(again, "13800138002");
        Journeys.dialog(again).getView().findViewById(ViewIds.btn_ok).performClick(); // 手机号已认证: register anyway
        assertEquals(HomeActivity.class.getName(), Journeys.nextScreen(again).getComponent().getClassName());
        assertNotEquals(before, Journeys.currentUser().getId());
    }

    @Test
    public void wrongInputGivesTheAppsMessages() throws Exception {
        PhoneVerificationActivity screen = phoneScreen();
        screen.findViewById(ViewIds.id_button_obtain).performClick();
        assertEquals(string(StringResourceIds.setting_identity_please_input_number), ShadowToast.getTextOfLatestToast());
        type(screen, ViewIds.id_edittext_phone, "138001");
        screen.findViewById(ViewIds.id_button_obtain).performClick();
        assertEquals(string(StringResourceIds.setting_identity_input_count_error), ShadowToast.getTextOfLatestToast());

        type(screen, ViewIds.id_edittext_phone, "13800138001");
        screen.findViewById(ViewIds.id_button_next).performClick();
        assertEquals(string(StringResourceIds.setting_identity_input_security_code), ShadowToast.getTextOfLatestToast());
        screen.findViewById(ViewIds.id_button_obtain).performClick();
        Journeys.waitFor("the code to be sent", () -> server.verifyCode("13800138001") != null);
        String wrong = "000000".equals(server.verifyCode("13800138001")) ? "111111" : "000000";
        type(screen, ViewIds.id_edittext_verification, wrong);
        screen.findViewById(ViewIds.id_button_next).performClick();
        Journeys.waitFor("the refusal", () -> "验证码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }
}
