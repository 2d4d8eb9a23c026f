package com.app.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.Journeys;
import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.ui.activity.IntegrityAuthActivity;
import com.app.ui.activity.PhoneAuthActivity;

import org.junit.Test;

public class PhoneAuthTest extends VerifyTestCase {

    /** the phone page as the app opens it from elsewhere (push, identity-before page) */
    static PhoneAuthActivity phonePage() throws Exception {
        return Journeys.open(new Intent(AAHLApplication.getInstance(), PhoneAuthActivity.class));
    }

    /** types the number, asks for the SMS code and types the code that the server sent */
    static String askCode(PhoneAuthActivity screen, String mobile) throws Exception {
        type(screen, ViewIds.phone_number_edittext, mobile);
        String said = clickForToast(screen, ViewIds.security_button);
        type(screen, ViewIds.security_id_edittext, server.verifyCode(mobile));
        return said;
    }

    @Test
    public void bindsPhoneWithTheSmsCode() throws Exception {
        IntegrityAuthActivity page = integrityPage();
        page.findViewById(ViewIds.phone_auth_layout).performClick();
        PhoneAuthActivity screen = started(page, PhoneAuthActivity.class);
        assertEquals("验证码已发送到 138****5678", askCode(screen, "13812345678"));
        screen.findViewById(ViewIds.submit_button).performClick();
        waitFor("the screen to close", screen::isFinishing);
        assertEquals("手机认证成功", toast());
        // the integrity page follows at once
        assertEquals(text(StringResourceIds.setting_identity_re_go_to_the_certification), shown(page, ViewIds.phone_auth_button));
        assertEquals(1, litStars(page, ViewIds.phone_auth_star));
        assertEquals(1, litStars(page, ViewIds.intergrity_level_star));
    }

    @Test
    public void wrongInputGivesTheAppsMessages() throws Exception {
        newUser();
        PhoneAuthActivity screen = phonePage();
        assertEquals(text(StringResourceIds.setting_identity_please_input_number), clickForToast(screen, ViewIds.security_button));
        type(screen, ViewIds.phone_number_edittext, "1381234");
        assertEquals(text(StringResourceIds.setting_identity_input_count_error), clickForToast(screen, ViewIds.security_button));
        assertEquals(text(StringResourceIds.setting_identity_input_security_code), clickForToast(screen, ViewIds.submit_button));

        askCode(screen, "13900001111");
        type(screen, ViewIds.security_id_edittext, "000000".equals(server.verifyCode("13900001111")) ? "111111" : "000000");
        assertEquals("验证码有误", clickForToast(screen, ViewIds.submit_button));
        assertFalse(screen.isFinishing());
        assertNull(Journeys.currentUser().getMobile());
    }

    @Test
    public void numberBoundElsewhereIsUnboundThroughFindBindNum() throws Exception {
        newUser();
        PhoneAuthActivity first = phonePage();
        askCode(first, "13755556666");
        first.findViewById(ViewIds.submit_button).performClick();
        waitFor("the first binding", first::isFinishing);

        newUser();
        PhoneAuthActivity screen = phonePage();
        askCode(screen, "13755556666");
        screen.findViewById(ViewIds.submit_button).performClick();
        DialogFragment dialog = Journeys.dialog(screen);
        assertEquals(text(StringResourceIds.setting_identity_phone_auth_dialog_text),
                ((TextView) dialog.getView().findViewById(ViewIds.dialog_body_up)).getText().toString());
        dialog.getView().findViewById(ViewIds.btn_cancel).performClick(); // 解除绑定
        waitFor("findBindNum's answer", () -> toast() != null && toast().startsWith("该手机号已绑定账号"));

        type(screen, ViewIds.security_id_edittext, server.verifyCode("13755556666"));
        screen.findViewById(ViewIds.submit_button).performClick();
        waitFor("the screen to close", screen::isFinishing);
        assertEquals("13755556666", Journeys.currentUser().getMobile());
    }
}
