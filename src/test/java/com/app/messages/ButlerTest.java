package com.app.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.app.Journeys;
import com.app.R;
import com.app.ui.activity.AvoidInterferenceActivity;
import com.app.ui.activity.AvoidInterferenceActivity2;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.SettingActivity;
import com.app.widget.SwitchView;
import com.app.widget.dialog.ButlerDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** 招呼管家: offered to a new woman on Home (ButlerDialog), switched in her 免打扰 settings (ButlerSwitchRow) */
public class ButlerTest extends MessagesTestCase {

    @Test
    public void womanDeclinesTheButlerOnHomeThenSwitchesItOn() throws Exception {
        HomeActivity home = Journeys.open(Journeys.registerNewUser(1));
        ButlerDialog[] butler = new ButlerDialog[1];
        Journeys.waitFor("the butler dialog on Home", () -> (butler[0] = (ButlerDialog) home.getSupportFragmentManager()
                .findFragmentByTag("")) != null && butler[0].getView() != null);
        butler[0].getView().findViewById(R.id.msg_manager_cancel).performClick();
        Journeys.waitFor("the dialog to close", () -> !butler[0].isAdded());
        assertEquals(0, serverConfig().getButlerCfg().getSayHelloButler());

        // 免打扰: the first screen hands on to the second and closes
        ActivityController<AvoidInterferenceActivity> first = Robolectric.buildActivity(AvoidInterferenceActivity.class,
                settingsRow(SettingActivity.SETTING_AVOID_INTERFERENCE)).setup();
        Intent next = shadowOf(first.get()).getNextStartedActivity();
        first.pause().stop().destroy();
        ActivityController<AvoidInterferenceActivity2> disturb = Robolectric.buildActivity(AvoidInterferenceActivity2.class, next).setup();
        ViewGroup top = (ViewGroup) disturb.get().findViewById(R.id.container_top);
        SwitchView butlerSwitch = (SwitchView) ((ViewGroup) top.getChildAt(top.getChildCount() - 1)).getChildAt(1);
        assertFalse(butlerSwitch.getSwitchStatus());
        butlerSwitch.performClick();
        disturb.pause().stop().destroy(); // she leaves the screen
        waitFor("the butler on at the server", () -> serverConfig().getButlerCfg().getSayHelloButler() == 1);
    }
}
