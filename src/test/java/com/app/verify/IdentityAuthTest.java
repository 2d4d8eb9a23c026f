package com.app.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.Journeys;
import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.ui.activity.IdentityAuthActivity;
import com.app.ui.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class IdentityAuthTest extends VerifyTestCase {

    static IdentityAuthActivity open() {
        return Robolectric.buildActivity(IdentityAuthActivity.class,
                new Intent(AAHLApplication.getInstance(), IdentityAuthActivity.class)).setup().get();
    }

    @Test
    public void verifiesRealNameAndIdNumber() throws Exception {
        server.addDiamonds(newUser().getId(), 60); // the app's price: 60 豆币
        IdentityAuthActivity screen = open();
        type(screen, ViewIds.sreal_name_edittext, "张三");
        type(screen, ViewIds.id_card_edittext, "11010119900307123X");
        screen.findViewById(ViewIds.submit_button).performClick();
        waitFor("the screen to close", screen::isFinishing);
        assertEquals("身份认证成功", toast());

        TextView shown = (TextView) open().findViewById(ViewIds.authed_information);
        assertEquals("身份证号\t110***********123X", shown.getText().toString());
    }

    @Test
    public void withoutBeansItOffersTheRechargePage() throws Exception {
        newUser();
        IdentityAuthActivity screen = open();
        type(screen, ViewIds.sreal_name_edittext, "张三");
        type(screen, ViewIds.id_card_edittext, "11010119900307123X");
        screen.findViewById(ViewIds.submit_button).performClick();
        DialogFragment recharge = Journeys.dialog(screen);
        assertEquals("豆币余额不足", ((TextView) recharge.getView().findViewById(ViewIds.age_dialog_title)).getText().toString());
        recharge.getView().findViewById(ViewIds.btn_ok).performClick();
        Intent page = Journeys.nextScreen(screen);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("/pay/buyBean.go", page.getStringExtra("url"));
        assertEquals(0, Journeys.currentUser().getIsVerifyIdentity());
    }

    @Test
    public void emptyFieldsGiveTheAppsMessage() throws Exception {
        newUser();
        IdentityAuthActivity screen = open();
        assertEquals(text(StringResourceIds.setting_identity_input_realname), clickForToast(screen, ViewIds.submit_button));
        type(screen, ViewIds.sreal_name_edittext, "张三");
        assertEquals(text(StringResourceIds.setting_identity_input_id_card), clickForToast(screen, ViewIds.submit_button));
        assertTrue(!screen.isFinishing());
    }
}
