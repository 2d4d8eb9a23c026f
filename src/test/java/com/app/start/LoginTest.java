package com.app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.Journeys;
import com.app.ServerTestCase;
import com.app.ViewIds;
import com.app.model.User;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.LoginActivity;
import com.base.widget.LoadingDialog;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends ServerTestCase {

    private static String text(LoginActivity login, int id) {
        return ((TextView) login.findViewById(id)).getText().toString();
    }

    @Test
    public void savedAccountIsFilledInAndLogsIn() throws Exception {
        Journeys.registerNewUser(1);
        User me = Journeys.currentUser();
        LoginActivity login = Journeys.openLogin();
        assertEquals(me.getAccount(), text(login, ViewIds.input_account));
        assertEquals(me.getPassword(), text(login, ViewIds.input_password));
        login.findViewById(ViewIds.btn_login).performClick();
        assertEquals(HomeActivity.class.getName(), Journeys.nextScreen(login).getComponent().getClassName());
    }

    @Test
    public void loggingInShowsItsLoadingDialogAndBackCancelsIt() throws Exception {
        Journeys.registerNewUser(0);
        LoginActivity login = Journeys.openLogin();
        login.findViewById(ViewIds.btn_login).performClick();
        LoadingDialog loading = login.getLoadingDialog();
        assertTrue(loading.isShowing());
        assertEquals("正在登录...", ((TextView) loading.findViewById(ViewIds.loading_message)).getText().toString());
        loading.cancel(); // the back key
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(100);
        }
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyFieldsGiveTheAppsMessages() throws Exception {
        LoginActivity login = Journeys.openLogin();
        login.findViewById(ViewIds.btn_login).performClick();
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(ViewIds.input_account)).setText("10000001");
        login.findViewById(ViewIds.btn_login).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordIsRefusedAndForgotPasswordAnswers() throws Exception {
        Journeys.registerNewUser(0);
        String account = Journeys.currentUser().getAccount();
        LoginActivity login = Journeys.openLogin();
        ((EditText) login.findViewById(ViewIds.input_account)).setText(account);
        ((EditText) login.findViewById(ViewIds.input_password)).setText("wrong1");
        login.findViewById(ViewIds.btn_login).performClick();
        Journeys.waitFor("the login answer", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(login).getNextStartedActivity());

        View forgot = login.findViewById(ViewIds.btn_retrieve_password);
        assertEquals(View.VISIBLE, forgot.getVisibility());
        forgot.performClick();
        View dialog = Journeys.dialog(login).getView();
        String howTo = ((TextView) dialog.findViewById(ViewIds.dialog_desc)).getText().toString();
        assertTrue(howTo, howTo.contains("ZHMM " + account));
        ((LinearLayout) dialog.findViewById(ViewIds.button_layout)).getChildAt(1).performClick(); // 确定
        Intent sms = Journeys.nextScreen(login);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("ZHMM " + account, sms.getStringExtra("sms_body"));
    }

    @Test
    public void savedAccountsListChoosesOneAndDeletesOne() throws Exception {
        Journeys.registerNewUser(0);
        User first = Journeys.currentUser();
        Journeys.registerNewUser(1);
        String second = Journeys.currentUser().getAccount();
        LoginActivity login = Journeys.openLogin();
        LinearLayout list = (LinearLayout) login.findViewById(ViewIds.account_list_layout);

        login.findViewById(ViewIds.edittext_down_arrow).performClick();
        Journeys.waitFor("the account list", () -> list.getChildCount() == 2);
        assertEquals(View.VISIBLE, login.findViewById(ViewIds.account_list_scrollview).getVisibility());
        item(list, first.getAccount()).performClick();
        assertEquals(first.getAccount(), text(login, ViewIds.input_account));
        assertEquals(first.getPassword(), text(login, ViewIds.input_password));

        login.findViewById(ViewIds.edittext_down_arrow).performClick();
        Journeys.waitFor("the account list", () -> list.getChildCount() == 2);
        View gone = item(list, first.getAccount());
        gone.findViewById(ViewIds.delete_account).performClick();
        View dialog = Journeys.dialog(login).getView();
        ((LinearLayout) dialog.findViewById(ViewIds.button_layout)).getChildAt(1).performClick(); // 确定
        Journeys.waitFor("the deleted item to go", () -> gone.getVisibility() == View.GONE);
        assertEquals("", text(login, ViewIds.input_account));

        Journeys.waitFor("the account to leave the saved list", () -> Journeys.savedAccounts().size() == 1);
        assertEquals(second, Journeys.savedAccounts().get(0).getAccount());
    }

    private static View item(LinearLayout list, String account) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (account.equals(((TextView) item.findViewById(ViewIds.account_name)).getText().toString())) {
                return item;
            }
        }
        throw new AssertionError("no item for " + account);
    }
}
