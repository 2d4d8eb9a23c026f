/*
 * Starts a photo upload for the picture path it receives, tagging the request with the isMain flag
 * set at construction, and leaves the response to ImageUploadCallback. An empty path does nothing,
 * and unlike the avatar listener it does not check for a logged-in user.
 */
package com.app.ui.fragment;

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

/**
 * 写真上传监听器
 * 
 * 
 */
class WebViewImageUploadListener implements ImageAddListener {
    /** 引用 */
    final WebViewFragment webViewFragment;
    /** 主图标志 */
    final int isMain;

    /**
     * 构造器
     */
    WebViewImageUploadListener(WebViewFragment fragment, int isMain) {
        this.webViewFragment = fragment;
        this.isMain = isMain;
    }

    @Override
    public void onAddImageFinish(String imagePath, Bitmap bitmap) {
        if (!StringUtils.isEmpty(imagePath)) {
            String fileName = FileNameUtils.getFileName(imagePath);

            try {
                // If the file cannot be opened, the exception is printed and no request is sent.
                FileInputStream inputStream = new FileInputStream(new File(imagePath));
                RequestApi.getInstance().uploadImg(
                        new UploadImgRequest(isMain, inputStream, fileName), UploadImgResponse.class,
                        new ImageUploadCallback(this));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            
        }
    }
}
