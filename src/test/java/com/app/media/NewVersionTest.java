package com.app.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.Journeys;
import com.app.ViewIds;
import com.app.service.DownloadService;
import com.app.ui.activity.HomeActivity;
import com.app.widget.dialog.DownloadDialog;
import com.base.widget.NotificationDialog;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A new version that the server offers: Home shows it, "升级" downloads the package and opens the installer. */
public class NewVersionTest extends MediaTestCase {

    static final byte[] APK = "PK the new version's package".getBytes();

    /** registers a new man (the register screen asks the server for a new version) and comes back to Home once */
    static HomeActivity homeAgain() throws Exception {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, Journeys.registerNewUser(0)).setup();
        home.pause().resume();
        return home.get();
    }

    static void upgrade(HomeActivity home, String info) throws Exception {
        NotificationDialog offer = dialog(home, NotificationDialog.class);
        assertTrue(texts(offer.getView()), texts(offer.getView()).contains(info));
        button(offer.getView(), "升级").performClick();
    }

    static void assertInstallerOpensTheDownload() throws Exception {
        Intent install = started("the installer", i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(APK, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }

    @Test
    public void aForcedUpdateDownloadsInADialogThatShowsItsProgress() throws Exception {
        server.offerVersion("9.1", 1, "修复了聊天的问题", APK);
        HomeActivity home = homeAgain();
        upgrade(home, "修复了聊天的问题");

        DownloadDialog download = dialog(home, DownloadDialog.class);
        View shown = download.getView();
        assertEquals(View.GONE, shown.findViewById(ViewIds.btn_cancel).getVisibility());
        assertInstallerOpensTheDownload();
        assertEquals("下载完成", ((TextView) shown.findViewById(ViewIds.title)).getText().toString());
        assertEquals("100%", ((TextView) shown.findViewById(ViewIds.download_count)).getText().toString());
        assertEquals(100, ((ProgressBar) shown.findViewById(ViewIds.progress)).getProgress());
        assertFalse(download.isAdded());
    }

    @Test
    public void anOptionalUpdateDownloadsInTheBackground() throws Exception {
        server.offerVersion("9.2", 0, "新增视频聊天", APK);
        HomeActivity home = homeAgain();
        upgrade(home, "新增视频聊天");

        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
        DownloadService service = Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1).get();
        assertEquals("正在下载，升级安装包", ShadowToast.getTextOfLatestToast());
        Journeys.waitFor("the download to end", () -> shadowOf(service).isStoppedBySelf());
        assertInstallerOpensTheDownload();
    }
}
