package com.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.Journeys;
import com.app.ViewIds;
import com.app.model.User;
import com.app.model.response.GetConfigInfoResponse;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.InterceptWomanInfoActivity;
import com.app.voice.VoiceFileSaver;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Home asks a woman whose info is incomplete for a voice introduction (InterceptWomanInfoActivity). */
public class InterceptWomanInfoTest extends SettingsTestCase {

    /** the screen that Home starts for a woman (registered just now, info incomplete) when she logs in */
    static InterceptWomanInfoActivity openFromHome() throws Exception {
        Journeys.registerNewUser(1);
        HomeActivity home = Journeys.open(Journeys.loginAs(me().getAccount(), me().getPassword()));
        Intent next = Journeys.nextScreen(home);
        assertEquals(InterceptWomanInfoActivity.class.getName(), next.getComponent().getClassName());
        return Journeys.open(next);
    }

    /** what the microphone records: written to the file that the recorder (no sound device here) records into */
    static void microphone(byte[] sound) throws Exception {
        Field path = VoiceFileSaver.class.getDeclaredField("filePath");
        path.setAccessible(true);
        File file = new File((String) path.get(VoiceFileSaver.getInstance(AAHLApplication.getInstance())));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(sound);
        }
    }

    @Test
    public void aNewWomanRecordsHerVoiceIntroductionAndItIsHersAfterLoggingInAgain() throws Exception {
        InterceptWomanInfoActivity intercept = openFromHome();
        User me = me();
        String sample = ((TextView) intercept.findViewById(ViewIds.transcribe_voice_message)).getText().toString();
        assertTrue(sample, sample.startsWith("示例：") && sample.length() > 10);

        intercept.findViewById(ViewIds.transcribe_record_button)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Dialog recording = ShadowDialog.getLatestDialog();
        assertTrue(recording.isShowing());
        microphone(new byte[] { '#', '!', 'A', 'M', 'R', '\n', 1, 2, 3, 4 });
        Thread.sleep(3100); // longer than the shortest recording (2 s)
        intercept.findViewById(ViewIds.transcribe_record_button)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Journeys.waitFor("the upload", () -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        Journeys.waitFor("the screen to close", intercept::isFinishing);

        Journeys.loginAs(me.getAccount(), me.getPassword());
        // the settings that the login fetches hold her voice as the server keeps it
        Journeys.waitFor("her voice in her reply settings", () -> {
            GetConfigInfoResponse c = AAHLApplication.getInstance().getConfigInfo();
            return c != null && c.getReplyCfg() != null && String.valueOf(c.getReplyCfg().getVoiceUrl())
                    .startsWith(server.url() + "/files/");
        });
    }
}
