package com.app.qa;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.widget.ListView;

import com.app.AAHLApplication;
import com.app.Journeys;
import com.app.ViewIds;
import com.app.ServerTestCase;
import com.app.model.User;
import com.app.net.RequestApi;
import com.app.ui.activity.AvoidInterferenceActivity;
import com.app.ui.activity.AvoidInterferenceActivity2;
import com.app.ui.activity.SettingActivity;
import com.base.util.http.ResponseCallback;


/** Entry for the Q&A area's tests: users come from the app's start (Journeys), screens through the app's own ways. */
public abstract class QaTestCase extends ServerTestCase {

    /** a new user registered from the app's start (gender 1 = woman), logged in with the config loaded */
    static User register(int gender) throws Exception {
        Journeys.registerNewUser(gender);
        waitFor("the config", () -> AAHLApplication.getInstance().getConfigInfo() != null);
        return Journeys.currentUser();
    }

    /** the settings screen (as My Space opens it), its row `item` clicked (SettingActivity.SETTING_*) */
    static Intent settingsRow(byte item) throws Exception {
        SettingActivity setting = Journeys.open(new Intent(AAHLApplication.getInstance(), SettingActivity.class));
        ListView list = (ListView) setting.findViewById(ViewIds.setting_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (String.valueOf(item).equals(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getChildAt(i), i, list.getAdapter().getItemId(i));
                return Journeys.nextScreen(setting);
            }
        }
        throw new AssertionError("no settings row " + item);
    }

    /** a new woman who picked "感情 / 你能接受异地恋吗？" as the question strangers must answer (免打扰 settings) */
    static User womanWithQuestion() throws Exception {
        User woman = register(1);
        AvoidInterferenceActivity first = Journeys.open(settingsRow(SettingActivity.SETTING_AVOID_INTERFERENCE));
        AvoidInterferenceActivity2 a = Journeys.open(Journeys.nextScreen(first));
        pickQuestion(a);
        waitFor("the question saved", () -> "你能接受异地恋吗？".equals(freshConfig().getQaCfg().getAnswer()));
        return woman;
    }

    /** turns on 拦截打招呼信 (the question's rows show only then) and picks "感情 / 你能接受异地恋吗？" */
    static void pickQuestion(AvoidInterferenceActivity2 a) throws Exception {
        waitFor("the question templates", () -> AAHLApplication.getInstance().getQaTemplateV2Response() != null);
        View type = a.findViewById(ViewIds.QA_type_select_tv);
        a.findViewById(ViewIds.avoid_interference_sv_1).performClick();
        waitFor("the question's rows", type::isShown);
        type.performClick();
        pick(a, "感情");
        a.findViewById(ViewIds.QA_content_select_tv).performClick();
        pick(a, "你能接受异地恋吗？");
    }

    /** a new woman made a matchmaker (红娘) on the server, logged in again so the app knows it */
    static User matchmakerWoman() throws Exception {
        User her = register(1);
        server.setMatchmaker(her.getId(), true);
        Journeys.loginAs(her.getAccount(), her.getPassword());
        waitFor("the config", () -> AAHLApplication.getInstance().getConfigInfo() != null);
        return Journeys.currentUser();
    }

    /** what a RequestApi call answers (the app's own request), or "failure ..." */
    static Object ask(java.util.function.Consumer<ResponseCallback> call) throws Exception {
        final Object[] got = new Object[1];
        call.accept(new ResponseCallback() {
            public void onResponeStart(String tag) {
            }

            public void onLoading(String tag, long count, long current) {
            }

            public void onSuccess(String tag, Object data) {
                got[0] = data;
            }

            public void onFailure(String tag, Throwable error, int errorNo, String msg) {
                got[0] = "failure " + errorNo + " " + msg;
            }
        });
        waitFor("the answer", () -> got[0] != null);
        return got[0];
    }

    /** the config as the server answers it now (the app's own fetch, as after login) */
    static com.app.model.response.GetConfigInfoResponse freshConfig() throws Exception {
        AAHLApplication.getInstance().setConfigInfo(null);
        RequestApi.getInstance().getConfigInfo(com.app.model.response.GetConfigInfoResponse.class);
        waitFor("the config", () -> AAHLApplication.getInstance().getConfigInfo() != null);
        return AAHLApplication.getInstance().getConfigInfo();
    }

    /** the list dialog's (CommonDiaLog 13/14) item with this text: clicks it */
    static void pick(FragmentActivity a, String text) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("dialog");
        if (d == null || d.getView() == null) {
            throw new AssertionError("no list dialog shown");
        }
        View item = findText(d.getView(), text);
        if (item == null) {
            throw new AssertionError("no item '" + text + "' in the dialog");
        }
        item.performClick();
    }

    /** clicks the row of an AdapterView whose item shows `text` (toString or getText()) */
    static void clickItem(android.widget.AdapterView<?> list, String text) throws Exception {
        android.widget.Adapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            Object item = a.getItem(i);
            String shown = item == null ? null : String.valueOf(item);
            try {
                shown = item == null ? null : String.valueOf(item.getClass().getMethod("getText").invoke(item));
            } catch (NoSuchMethodException e) {
                // plain item
            }
            if (text.equals(shown)) {
                list.performItemClick(a.getView(i, null, list), i, a.getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row '" + text + "'");
    }

    static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findText(g.getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
