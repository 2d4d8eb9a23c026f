package com.app.pay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** The app's web pages (WebViewActivity): what their script asks of the app through its bridge "free". */
public class WebPageBridgeTest extends PayTestCase {

    @Test
    public void pageRecordsAndUploadsVoiceAndSaysHello() throws Exception {
        MemberCenterActivity centre = openMemberCentre(0);
        centre.findViewById(ViewIds.member_write_letters_layout).performClick();
        WebViewActivity pay = Journeys.open(Journeys.nextScreen(centre));
        ShadowWebView web = shadowOf(pay.webview);
        WebViewActivity bridge = (WebViewActivity) web.getJavascriptInterface("free");

        bridge.sayHello("10086");
        Journeys.waitFor("the hello to be noted", () -> AAHLApplication.getInstance().getSayHelloList().contains("10086"));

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
        Field path = VoiceFileSaver.class.getDeclaredField("filePath");
        path.setAccessible(true);
        File file = new File((String) path.get(VoiceFileSaver.getInstance(AAHLApplication.getInstance())));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(sound);
        }
    }
}
