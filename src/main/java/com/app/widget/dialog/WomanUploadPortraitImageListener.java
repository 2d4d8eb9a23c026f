/*
 * Uploads an image picked for the portrait as soon as the picker finishes. The portrait's callback
 * receives the upload result.
 */
package com.app.widget.dialog;

import android.graphics.Bitmap;

import com.app.AAHLApplication;
import com.app.model.request.UploadImgRequest;
import com.app.model.response.UploadImgResponse;
import com.app.net.RequestApi;
import com.base.util.file.FileNameUtils;
import com.base.util.text.StringUtils;
import com.base.widget.ImageAddListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

class WomanUploadPortraitImageListener implements ImageAddListener {
    final WomanUploadPortrait portrait;

    WomanUploadPortraitImageListener(WomanUploadPortrait portrait) {
        this.portrait = portrait;
    }

    @Override
    public void onAddImageFinish(String imagePath, Bitmap bitmap) {
        if (!StringUtils.isEmpty(imagePath)) {
            // Nothing is uploaded for an empty path or while the application has no current user.
            if (AAHLApplication.getInstance().getCurrentUser() != null) {
                String imageName = FileNameUtils.getFileName(imagePath);
                try {
                    FileInputStream fis = new FileInputStream(new File(imagePath));
                    // The request is given the first argument 1, an open stream on the file, and
                    // the name returned by FileNameUtils.getFileName.
                    RequestApi.getInstance().uploadImg(new UploadImgRequest(1, fis, imageName), UploadImgResponse.class, portrait.callback);
                } catch (IOException e) {
                    // A missing or unreadable file is only logged, and the callback is not called.
                    e.printStackTrace();
                }
            }
        }
    }
}
