/*
 * Uploads a picked image as the user's avatar. onAddImageFinish first tells the optional
 * AvatarTycallback whether a path was chosen, then opens the file and sends it with
 * RequestApi.uploadImg. The response callback shows a loading dialog at start. On success it
 * stores the returned image on the current user and in AppPreferences, notifies the callback,
 * dismisses the dialog and may open the voice recording screen. Failure only dismisses the dialog.
 */
package com.app.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.app.AAHLApplication;
import com.app.chat.ToastUtil;
import com.app.prefs.AppPreferences;
import com.app.model.Image;
import com.app.model.ReplyCfg;
import com.app.model.User;
import com.app.model.request.UploadImgRequest;
import com.app.model.response.UploadImgResponse;
import com.app.net.RequestApi;
import com.app.ui.activity.TranscribeVoiceActivity;
import com.base.util.file.FileNameUtils;
import com.base.util.text.StringUtils;
import com.base.util.http.ResponseCallback;
import com.base.widget.ImageAddListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

class ImageUploadListener
        implements ImageAddListener
{
    final AAHLBaseActivity activity;
    /**
     * Null when built with the one-argument constructor; every use checks it first.
     */
    final AvatarTycallback callback;

    ImageUploadListener(AAHLBaseActivity activity)
    {
        this(activity, null);
    }

    ImageUploadListener(AAHLBaseActivity activity, AvatarTycallback callback)
    {
        this.activity = activity;
        this.callback = callback;
    }

    public void onAddImageFinish(String path, Bitmap bitmap)
    {
        // A null or empty path means the pick was cancelled: cancel() is called and no upload
        // starts; otherwise confirm(true) is reported before the upload begins.
        if (callback != null) {
            if (StringUtils.isEmpty(path)) {
                callback.cancel();
            } else {
                callback.confirm(true);
            }
        }
        if (!StringUtils.isEmpty(path)) {
            FileInputStream fileInputStream;
            String imgName;
            try
            {
                imgName = FileNameUtils.getFileName(path);
                fileInputStream = new FileInputStream(new File(path));
                // The request carries type 1, the open stream and the name taken from the path.
                RequestApi.getInstance().uploadImg(new UploadImgRequest(1, fileInputStream, imgName), UploadImgResponse.class, new ResponseCallback()
                {
                    public void onResponeStart(String apiName)
                    {
                        // The loading dialog appears only for the "/photo/uploadImg" API name.
                        if ("/photo/uploadImg".equals(apiName)) {
                            ((AAHLBaseActivity) activity).showLoadingDialog("上传头像中...");
                        }
                    }

                    public void onLoading(String apiName, long total, long current) {}

                    public void onSuccess(String apiName, Object response)
                    {
                        // The instanceof test already excludes null, so the next check matters
                        // only for a missing image.
                        if ((response instanceof UploadImgResponse))
                        {
                            UploadImgResponse uploadImgResponse = (UploadImgResponse) response;
                            if ((uploadImgResponse != null) && (uploadImgResponse.getImage() != null))
                            {
                                Image image = uploadImgResponse.getImage();
                                User user = AAHLApplication.getInstance().getCurrentUser();
                                // With no current user the image is still saved to preferences,
                                // toasted and reported to the callback.
                                if (user != null) {
                                    user.setImage(image);
                                }
                                AppPreferences.getInstance().setImageUrl(image.getThumbnailUrl());
                                ToastUtil.showToast("上传头像成功");
                                if (callback != null) {
                                    callback.uploadSuccess(image.getThumbnailUrl());
                                }
                                ((AAHLBaseActivity) activity).dismissLoadingDialog();
                                ReplyCfg replyCfg = ToastUtil.getReplyCfg();
                                // The voice screen opens only when the reply config exists,
                                // noImgUploadVoice is 1, the current user's gender is 1 and no
                                // voice URL is set.
                                if ((replyCfg != null) && (replyCfg.getNoImgUploadVoice() == 1) && (AAHLApplication.getInstance().getCurrentUser().getGender() == 1) && (TextUtils.isEmpty(replyCfg.getVoiceUrl())))
                                {
                                    Intent intent = new Intent(activity.getApplicationContext(), TranscribeVoiceActivity.class);
                                    intent.putExtra("from", "avoidSayHello");
                                    activity.startActivity(intent);
                                }
                            }
                        }
                    }

                    public void onFailure(String apiName, Throwable throwable, int statusCode, String msg)
                    {
                        ((AAHLBaseActivity) activity).dismissLoadingDialog();
                    }
                });
            } catch (FileNotFoundException e) {
                // A missing file is only printed; the callback has already had confirm(true), and
                // no request or loading dialog follows.
                e.printStackTrace();
            }
        }
    }
}
