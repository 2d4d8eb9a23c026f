package com.app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.app.AAHLApplication;
import com.app.Journeys;
import com.app.ViewIds;
import com.app.model.User;
import com.app.ui.activity.AvoidInterferenceActivity;
import com.app.ui.activity.AvoidInterferenceActivity2;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.SettingActivity;
import com.app.ui.activity.SettingReplyActivity;
import com.app.ui.activity.TrialRecordingMakeFriendView;
import com.app.model.request.ReplyCallRequest;
import com.app.model.request.SayHelloRequest;
import com.app.model.response.ReplyCallResponse;
import com.app.model.response.SayHelloResponse;
import com.app.net.RequestApi;
import com.app.voice.VoiceFileSaver;
import com.app.voice.VoiceFileManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A woman records her voice reply (设置回复: hold the button to record) and plays it back with the same button. */
public class VoiceReplyTest extends MediaTestCase {

    /** on Home, the "我" tab's settings item, then the row `item` of the setting list; returns the screen it opens */
    static Intent settingsRow(HomeActivity home, Class<? extends Activity> screen, byte item) throws Exception {
        home.findViewById(HomeActivity.HOME_TAB_MY_SPACE).performClick();
        Journeys.waitFor("the my-space page", () -> {
            View v = home.findViewById(ViewIds.body_item_6);
            return v != null && v.hasOnClickListeners();
        });
        home.findViewById(ViewIds.body_item_6).performClick();
        SettingActivity settings = Journeys.open(started(SettingActivity.class));
        ListView list = settings.findViewById(ViewIds.setting_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (String.valueOf(item).equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
            }
        }
        return started(screen);
    }

    /** a new woman turns on 招呼信 in 免打扰 (what shows the reply row), then opens 设置回复 from the settings again */
    static SettingReplyActivity openReplySetting() throws Exception {
        HomeActivity home = Journeys.open(Journeys.registerNewUser(1));
        Journeys.open(settingsRow(home, AvoidInterferenceActivity.class, SettingActivity.SETTING_AVOID_INTERFERENCE));
        AvoidInterferenceActivity2 disturb = Journeys.open(started(AvoidInterferenceActivity2.class));
        disturb.findViewById(ViewIds.avoid_interference_sv_1).performClick();
        Journeys.waitFor("招呼信 on", () -> "已开启".equals(ShadowToast.getTextOfLatestToast()));
        return Journeys.open(settingsRow(home, SettingReplyActivity.class, SettingActivity.SETTING_REPLY));
    }

    static void touch(View v, int action) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    /** holds the button down for `millis` while the microphone hears something, then lets go; returns the recording */
    public static File record(View button, long millis) throws Exception {
        touch(button, MotionEvent.ACTION_DOWN);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // the microphone (no sound device here): what it hears goes to the file that the recorder records into
        File recording = new File(VoiceFileManager.getInstance().getFilePath(Journeys.currentUser().getId() + "temp"));
        try (FileOutputStream out = new FileOutputStream(recording)) {
            out.write(new byte[] { '#', '!', 'A', 'M', 'R', '\n', 1, 2, 3, 4 });
        }
        Thread.sleep(millis);
        touch(button, MotionEvent.ACTION_UP);
        return recording;
    }

    @Test
    public void aRecordedReplyIsUploadedAndPlaysBack() throws Exception {
        SettingReplyActivity reply = openReplySetting();
        User me = Journeys.currentUser();
        View button = reply.findViewById(ViewIds.record_timing_button);

        record(button, 3100); // longer than the shortest recording (2 s)
        Journeys.waitFor("the upload", () -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, reply.findViewById(ViewIds.record_again_button).getVisibility());
        // the audience kept with it is the one the screen shows checked (1 all, 2 by my conditions)
        int audience = ((CheckBox) reply.findViewById(ViewIds.setting_reply_all_people_cb)).isChecked() ? 1 : 2;
        assertEquals(audience, AAHLApplication.getInstance().getConfigInfo().getReplyCfg().getType());

        touch(button, MotionEvent.ACTION_DOWN);
        touch(button, MotionEvent.ACTION_UP);
        String saved = VoiceFileManager.getInstance().getFilePath(me.getId());
        Journeys.waitFor("her recording to play", () -> playing().contains(saved));
        Journeys.waitFor("the end of the clip", () -> playing().isEmpty());
    }

    @Test
    public void aRecordingOfTwoSecondsOrLessIsTooShortAndNotKept() throws Exception {
        SettingReplyActivity reply = openReplySetting();
        View button = reply.findViewById(ViewIds.record_timing_button);

        File recording = record(button, 500);
        Journeys.waitFor("the app's message", () -> ShadowToast.getLatestToast() != null
                && texts(ShadowToast.getLatestToast().getView()).contains("时间太短了..."));
        assertFalse(recording.exists());
        assertEquals(View.GONE, reply.findViewById(ViewIds.record_again_button).getVisibility());
    }

    /** her replies to two men's greetings (一键回复) are not hellos of hers: her first and second hellos ask nothing */
    @Test
    public void womanWithoutAVoiceReplyIsAskedAtHerThirdHelloAndRecordsOne() throws Exception {
        List<String> men = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Journeys.registerNewUser(0);
            men.add(Journeys.currentUser().getId());
        }
        Journeys.registerNewUser(1);
        User her = Journeys.currentUser();
        List<String> greeters = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            Journeys.registerNewUser(0);
            greeters.add(Journeys.currentUser().getId());
            Journeys.answer(cb -> RequestApi.getInstance().sayHello(new SayHelloRequest(her.getId(), 1), SayHelloResponse.class, cb));
        }
        Journeys.open(Journeys.loginAs(her.getAccount(), her.getPassword()));
        for (String man : greeters) {
            Journeys.answer(cb -> RequestApi.getInstance().replyCall(new ReplyCallRequest(man), ReplyCallResponse.class, cb));
        }
        for (String man : men) {
            Intent asked;
            while ((asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                assertFalse(TrialRecordingMakeFriendView.class.getName().equals(asked.getComponent().getClassName()));
            }
            Journeys.answer(cb -> RequestApi.getInstance().sayHello(new SayHelloRequest(man, 1), SayHelloResponse.class, cb));
            ShadowLooper.idleMainLooper();
        }

        ActivityController<TrialRecordingMakeFriendView> asked = Robolectric.buildActivity(TrialRecordingMakeFriendView.class,
                started(TrialRecordingMakeFriendView.class)).setup();
        asked.pause().stop().restart().start().resume(); // she looks away and comes back before recording
        TrialRecordingMakeFriendView trial = asked.get();
        View button = trial.findViewById(ViewIds.record);
        button.performLongClick();
        Field path = VoiceFileSaver.class.getDeclaredField("filePath");
        path.setAccessible(true);
        try (FileOutputStream out = new FileOutputStream((String) path.get(VoiceFileSaver.getInstance(trial)))) {
            out.write(new byte[] { '#', '!', 'A', 'M', 'R', '\n', 1, 2, 3, 4 });
        }
        Thread.sleep(3100); // longer than the shortest recording (2 s)
        touch(button, MotionEvent.ACTION_UP);
        Journeys.waitFor("her voice reply uploaded", () -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, trial.findViewById(ViewIds.voice_play).getVisibility());
        asked.pause().stop().destroy();
    }
}
