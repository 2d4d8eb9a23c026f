package com.app.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.Journeys;
import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.model.User;
import com.app.ui.activity.IdentityAuthActivity;
import com.app.ui.activity.SoldierAuthActivity;
import com.base.IdRes;
import com.base.widget.InsertPictureDialog;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class SoldierAuthTest extends VerifyTestCase {

    /** identity page -> its soldier link -> the soldier page */
    static SoldierAuthActivity open() {
        IdentityAuthActivity identity = Robolectric.buildActivity(IdentityAuthActivity.class,
                new Intent(AAHLApplication.getInstance(), IdentityAuthActivity.class)).setup().get();
        identity.findViewById(ViewIds.soldier_button).performClick();
        return started(identity, SoldierAuthActivity.class);
    }

    /** picks a photo from the album through the app's picture dialog */
    static void pickPhoto(SoldierAuthActivity screen) throws Exception {
        File photo = new File(screen.getCacheDir(), "card.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*");
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "gallery.Pick";
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(pick, gallery);

        screen.findViewById(ViewIds.upload_photo_button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        InsertPictureDialog dialog = (InsertPictureDialog) screen.getSupportFragmentManager().findFragmentByTag("InsertPicDialog");
        dialog.getView().findViewById(IdRes.local_picture).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor("the photo to be taken", () -> screen.findViewById(ViewIds.upload_photo_image).isShown());
    }

    @Test
    public void verifiesServicemanWithPhotoSentAgainAfterARefusal() throws Exception {
        User me = newUser();
        SoldierAuthActivity screen = open();
        type(screen, ViewIds.sreal_name_edittext, "李四");
        type(screen, ViewIds.id_card_edittext, "军字第0012345号");
        pickPhoto(screen);
        screen.findViewById(ViewIds.submit_button).performClick();
        DialogFragment refusal = Journeys.dialog(screen);
        assertEquals("豆币余额不足", ((TextView) refusal.getView().findViewById(ViewIds.age_dialog_title)).getText().toString());
        refusal.getView().findViewById(ViewIds.btn_cancel).performClick();

        server.addDiamonds(me.getId(), 60); // the app's price: 60 豆币
        screen.findViewById(ViewIds.submit_button).performClick(); // the same photo, sent again
        waitFor("the screen to close", screen::isFinishing);
        assertEquals("军人认证成功", toast());
        assertEquals(1, AAHLApplication.getInstance().getCurrentUser().getIsVerifyServiceman());
    }

    @Test
    public void noPhotoGivesTheAppsMessage() throws Exception {
        newUser();
        SoldierAuthActivity screen = open();
        type(screen, ViewIds.sreal_name_edittext, "李四");
        type(screen, ViewIds.id_card_edittext, "军字第0012345号");
        assertEquals(text(StringResourceIds.setting_identity_must_upload_photo), clickForToast(screen, ViewIds.submit_button));
        assertFalse(screen.isFinishing());
    }
}
