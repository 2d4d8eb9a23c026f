/*
 * Uploads the picture the user picked: it opens the chosen file as a stream and passes it to the
 * shared request client, together with the file name and a fixed numeric code. An
 * UploadImgCallback gets the result and reaches the activity through this listener and its dialog
 * callback.
 */
package com.app.ui.activity;

import android.graphics.Bitmap;

import com.app.net.RequestApi;
import com.app.model.request.UploadImgRequest;
import com.app.model.response.UploadImgResponse;
import com.base.util.file.FileNameUtils;
import com.base.util.text.StringUtils;
import com.base.widget.ImageAddListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

class AddImageListener implements ImageAddListener {

    final AvoidInterferenceUploadImageConfirmCallback dialogCallback;

    AddImageListener(AvoidInterferenceUploadImageConfirmCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    @Override
    public void onAddImageFinish(String path, Bitmap bitmap) {
        // The upload starts only when the picker returned a non-empty path and the dialog callback
        // holds a user.
        if (!StringUtils.isEmpty(path) && dialogCallback.userInfo != null) {
            String imgName = FileNameUtils.getFileName(path);
            try {
                FileInputStream fileInputStream = new FileInputStream(new File(path));
                RequestApi.getInstance().uploadImg(new UploadImgRequest(2, fileInputStream, imgName),
                        UploadImgResponse.class, new UploadImgCallback(this));
            } catch (FileNotFoundException e) {
                // A missing file only prints the stack trace, so no loading dialog or toast
                // appears.
                e.printStackTrace();
            }
        }
    }
}
