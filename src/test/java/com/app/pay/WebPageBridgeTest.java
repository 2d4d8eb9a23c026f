package com.app.pay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.app.AAHLApplication;
import com.app.Journeys;
import com.app.ViewIds;
import com.app.voice.VoiceFileSaver;
import com.app.ui.activity.MemberCenterActivity;
import com.app.ui.activity.WebViewActivity;
import com.app.ui.activity.WebViewNewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

/** The app's web pages (WebViewActivity): what their script asks of the app through its bridge "free". */
public class WebPageBridgeTest extends PayTestCase {

    @Test
    public void pageRecordsUploadsAndPlaysBackVoiceAndSaysHello() throws Exception {
        MemberCenterActivity centre = openMemberCentre(0);
        centre.findViewById(ViewIds.member_write_letters_layout).performClick();
        ActivityController<WebViewActivity> page = Robolectric.buildActivity(WebViewActivity.class, Journeys.nextScreen(centre)).setup();
        WebViewActivity pay = page.get();
        ShadowWebView web = shadowOf(pay.webview);
        WebViewActivity bridge = (WebViewActivity) web.getJavascriptInterface("free");

        bridge.sayHello("10086");
        Journeys.waitFor("the hello to be noted", () -> AAHLApplication.getInstance().getSayHelloList().contains("10086"));

        List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>(); // the page's players (one is readied with the recorder)
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        bridge.recordVoice();
        Journeys.waitFor("the recording box", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        byte[] sound = { '#', '!', 'A', 'M', 'R', '\n', 5, 6, 7, 8 };
        microphone(sound);
        Thread.sleep(3100); // longer than the shortest voice (2 s)
        bridge.stopRecordVoice();
        Journeys.waitFor("the page to be told the voice's address",
                () -> web.getLastLoadedUrl() != null && web.getLastLoadedUrl().startsWith("javascript:uploadSuccess("));
        Matcher m = Pattern.compile("javascript:uploadSuccess\\('(\\d+)','([^']+)'\\)").matcher(web.getLastLoadedUrl());
        assertTrue(web.getLastLoadedUrl(), m.matches());
        try (InputStream in = new URL(m.group(2)).openStream()) {
            assertArrayEquals(sound, in.readAllBytes());
        }

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        bridge.playVoice(); // the page plays back its own recording, to the end
        // Robolectric's player ends the clip once the looper's clock passes its length: let the app's play thread
        // (AudioPlayer.prepareAndStart) start it and hear its end first, as a real clip's length gives it time to
        for (int i = 0; i < 400 && players.stream().noneMatch(p -> p.getOnCompletionListener() != null); i++) {
            Thread.sleep(25);
        }
        Journeys.waitFor("the page to be told the voice has played", () -> "javascript:playComplete()".equals(web.getLastLoadedUrl()));
        assertNotEquals("没找到语音文件", ShadowToast.getTextOfLatestToast());

        pay.onBackPressed(); // the page is left and gone: its last word to the page finds no page
        page.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageOpensALinkOnANewWebScreen() throws Exception {
        MemberCenterActivity centre = openMemberCentre(0);
        centre.findViewById(ViewIds.member_write_letters_layout).performClick();
        WebViewActivity pay = Journeys.open(Journeys.nextScreen(centre));
        String link = shadowOf(pay.webview).getLastLoadedUrl();

        ((WebViewActivity) shadowOf(pay.webview).getJavascriptInterface("free")).startWebView(link);
        WebViewNewActivity page = Journeys.open(Journeys.nextScreen(pay));
        android.webkit.WebView web = page.findViewById(ViewIds.webview_new);
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        assertTrue(page(web).contains("<li class=\"service\">"));
    }

    /** what the microphone records: written to the file that the recorder (no sound device here) records into */
    private static void microphone(byte[] sound) throws Exception {
        File file = new File(recording());
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(sound);
        }
    }

    /** the file that the recorder records into */
    private static String recording() throws Exception {
        Field path = VoiceFileSaver.class.getDeclaredField("filePath");
        path.setAccessible(true);
        return (String) path.get(VoiceFileSaver.getInstance(AAHLApplication.getInstance()));
    }
}
