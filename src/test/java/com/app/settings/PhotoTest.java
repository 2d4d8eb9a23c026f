package com.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.app.Journeys;
import com.app.ViewIds;
import com.app.model.User;
import com.app.model.request.SayHelloRequest;
import com.app.model.response.SayHelloResponse;
import com.app.net.RequestApi;
import com.app.ui.activity.MessageContentActivity;
import com.app.ui.activity.HomeActivity;
import com.app.widget.dialog.ButlerDialog;
import com.app.widget.dialog.ManUploadPortrait;
import com.app.widget.dialog.WomanUploadPortrait;
import com.base.IdRes;
import com.base.ui.BaseClipImageActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A head photo from the album, cropped and uploaded from the "我" page. */
public class PhotoTest extends SettingsTestCase {

    /** a photo in the album: a small JPEG file */
    public static File albumPhoto() throws Exception {
        Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(200, 120, 40));
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album-photo.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** a gallery app that answers the pick intent */
    public static void installGallery() {
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.gallery";
        info.activityInfo.name = "com.example.gallery.Pick";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(pick, info);
    }

    /** on the app's "insert picture" dialog: the album, the photo picked there, and the crop screen's OK */
    public static void pickAndCrop(FragmentActivity home, File photo) throws Exception {
        DialogFragment choose = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("InsertPicDialog");
        choose.getView().findViewById(IdRes.local_picture).performClick();
        Intent pick = Journeys.nextScreen(home);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        Intent crop = Journeys.nextScreen(home);
        BaseClipImageActivity clip = Journeys.open(crop);
        android.view.ViewGroup frame = clip.findViewById(IdRes.id_clipImageLayout);
        Journeys.waitFor("the photo in the crop frame", () -> frame.getChildCount() > 0 && frame.getChildAt(0).getWidth() > 0);
        clip.findViewById(IdRes.btn_right).performClick();
        assertTrue(clip.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        shadowOf(home).receiveResult(crop, Activity.RESULT_OK, null);
    }

    @Test
    public void aHeadPhotoFromTheAlbumIsCroppedUploadedAndShownInMySpace() throws Exception {
        installGallery();
        File photo = albumPhoto();
        HomeActivity home = newUserAtHome(0);
        home.findViewById(HomeActivity.HOME_TAB_MY_SPACE).performClick();
        Journeys.waitFor("the my-space page", () -> home.findViewById(ViewIds.header_view) != null
                && home.findViewById(ViewIds.header_view).hasOnClickListeners());
        home.findViewById(ViewIds.header_view).performClick();
        idle();
        pickAndCrop(home, photo);

        Journeys.waitFor("the upload", () -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, me().getListImage().size());
        String url = me().getListImage().get(0).getThumbnailUrl();
        assertTrue(url, url.startsWith(server.url() + "/files/"));
        assertEquals(url, home.findViewById(ViewIds.header_view).getTag());
    }

    /** a man without a head photo who logs in is asked on 缘分 to upload one (ManUploadPortrait) */
    @Test
    public void aManWithoutAHeadPhotoIsAskedOnLoginAndUploadsOne() throws Exception {
        installGallery();
        File photo = albumPhoto();
        Journeys.registerNewUser(1); // 缘分 shows others two by two
        Journeys.registerNewUser(1);
        ListView yuanfen = (ListView) newUserAtHome(0).findViewById(ViewIds.yuanfen_list_view);
        Journeys.waitFor("缘分's first page, which the app keeps for the next start", () -> yuanfen.getCount()
                > yuanfen.getHeaderViewsCount() + yuanfen.getFooterViewsCount());
        User me = me();
        HomeActivity home = Journeys.open(Journeys.loginAs(me.getAccount(), me.getPassword()));
        ManUploadPortrait ask = ManUploadPortrait.getInstance();
        Journeys.waitFor("the upload-portrait dialog", () -> ask.isAdded() && ask.getView() != null);
        ask.getView().findViewById(ViewIds.man_upload_userportrait_ok).performClick();
        idle();
        pickAndCrop(home, photo);

        Journeys.waitFor("the upload", () -> "上传头像成功".equals(toast()));
        while (shadowOf(home).getNextStartedActivity() != null) { // the PK page that Home opens for the two women
        }
        Journeys.loginAs(me.getAccount(), me.getPassword());
        String url = me().getImage().getThumbnailUrl();
        assertTrue(url, url.startsWith(server.url() + "/files/"));
    }

    /** a woman without a head photo taps 一键回复 (回复并介绍自己) in a man's greeting and is asked to upload one (WomanUploadPortrait) */
    @Test
    public void aWomanWithoutAHeadPhotoRepliesToAGreetingAndUploadsOne() throws Exception {
        installGallery();
        File photo = albumPhoto();
        HomeActivity first = newUserAtHome(1);
        User her = me();
        ButlerDialog[] butler = new ButlerDialog[1]; // she declines the 招呼管家 that Home offers her, as ButlerTest does
        Journeys.waitFor("the butler dialog on Home", () -> (butler[0] = (ButlerDialog) first.getSupportFragmentManager()
                .findFragmentByTag("")) != null && butler[0].getView() != null);
        butler[0].getView().findViewById(ViewIds.msg_manager_cancel).performClick();
        Journeys.waitFor("the dialog to close", () -> !butler[0].isAdded());
        Journeys.registerNewUser(0);
        Journeys.answer(cb -> RequestApi.getInstance().sayHello(new SayHelloRequest(her.getId(), 1), SayHelloResponse.class, cb));
        HomeActivity home = Journeys.open(Journeys.loginAs(her.getAccount(), her.getPassword()));
        home.findViewById(HomeActivity.HOME_TAB_MESSAGE).performClick();
        java.util.concurrent.Callable<android.widget.ListView> letters = () -> { // the mailbox's 私信 page
            android.support.v4.app.Fragment f = home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + ViewIds.pager + ":0");
            return f == null || f.getView() == null ? null : (android.widget.ListView) f.getView().findViewById(ViewIds.list_view);
        };
        Journeys.waitFor("his greeting in the mailbox", () -> letters.call() != null
                && letters.call().getItemAtPosition(letters.call().getHeaderViewsCount()) != null);
        while (shadowOf(home).getNextStartedActivity() != null) { // screens Home started on its own
        }
        shadowOf(letters.call()).performItemClick(letters.call().getHeaderViewsCount()); // under the pull-to-refresh header
        MessageContentActivity chat = Journeys.open(Journeys.nextScreen(home));
        View reply = chat.findViewById(ViewIds.reply_ask_contact_tv);
        Journeys.waitFor("the 一键回复 button", reply::isShown);
        reply.performClick();
        WomanUploadPortrait ask = WomanUploadPortrait.getInstance();
        Journeys.waitFor("the upload-portrait dialog", () -> ask.isAdded() && ask.getView() != null);
        ask.getView().findViewById(ViewIds.woman_upload_userportrait_ok).performClick();
        idle();
        pickAndCrop(chat, photo);

        Journeys.waitFor("the upload", () -> "上传头像成功".equals(toast()));
        Journeys.loginAs(her.getAccount(), her.getPassword());
        assertTrue(me().getImage().getThumbnailUrl().startsWith(server.url() + "/files/"));
    }
}
