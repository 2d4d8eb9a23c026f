/*
 * Takes the path of the picture chosen as the new avatar and starts its upload, leaving the
 * response to AvatarUploadCallback. An empty path, or no logged-in user, ends the call without
 * sending a request.
 */
package com.app.ui.fragment;

import android.graphics.Bitmap;

import com.app.AAHLApplication;
import com.app.net.RequestApi;
import com.app.model.request.UploadImgRequest;
import com.app.model.response.UploadImgResponse;
import com.base.util.file.FileNameUtils;
import com.base.util.text.StringUtils;
import com.base.widget.ImageAddListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 头像上传监听器
 * 
 * 
 */
class WebViewAvatarUploadListener implements ImageAddListener {
    /** 引用 */
    final WebViewFragment webViewFragment;

    /**
     * 构造器
     */
    WebViewAvatarUploadListener(WebViewFragment fragment) {
        this.webViewFragment = fragment;
    }

    @Override
    public void onAddImageFinish(String imagePath, Bitmap bitmap) {
        if (!StringUtils.isEmpty(imagePath)) {
            if (AAHLApplication.getInstance().getCurrentUser() == null) {
                return;
            }
            String fileName = FileNameUtils.getFileName(imagePath);
            try {
                // If the file is missing or cannot be opened, the exception lands in the catch, is
                // printed, and nothing is uploaded.
                FileInputStream inputStream = new FileInputStream(new File(imagePath));
                // The first request argument is fixed at 1, in the position where
                // WebViewImageUploadListener passes its isMain flag.
                RequestApi.getInstance().uploadImg(
                        new UploadImgRequest(1, inputStream, fileName), UploadImgResponse.class,
                        new AvatarUploadCallback(this));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
