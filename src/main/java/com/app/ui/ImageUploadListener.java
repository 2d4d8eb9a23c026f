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

    public void onAddImageFinish(String paramString, Bitmap paramBitmap)
    {
        if (callback != null) {
            if (StringUtils.isEmpty(paramString)) {
                callback.cancel();
            } else {
                callback.confirm(true);
            }
        }
        if (!StringUtils.isEmpty(paramString)) {
            FileInputStream localFileInputStream;
            String str;
            try
            {
                str = FileNameUtils.getFileName(paramString);
                localFileInputStream = new FileInputStream(new File(paramString));
                RequestApi.getInstance().uploadImg(new UploadImgRequest(1, localFileInputStream, str), UploadImgResponse.class, new ResponseCallback()
                {
                    public void onResponeStart(String paramAnonymousString)
                    {
                        if ("/photo/uploadImg".equals(paramAnonymousString)) {
                            ((AAHLBaseActivity) activity).showLoadingDialog("上传头像中...");
                        }
                    }

                    public void onLoading(String paramAnonymousString, long paramAnonymousLong1, long paramAnonymousLong2) {}

                    public void onSuccess(String paramAnonymousString, Object paramAnonymousObject)
                    {
                        if ((paramAnonymousObject instanceof UploadImgResponse))
                        {
                            UploadImgResponse localUploadImgResponse = (UploadImgResponse) paramAnonymousObject;
                            if ((localUploadImgResponse != null) && (localUploadImgResponse.getImage() != null))
                            {
                                Image localImage = localUploadImgResponse.getImage();
                                User localUser = AAHLApplication.getInstance().getCurrentUser();
                                if (localUser != null) {
                                    localUser.setImage(localImage);
                                }
                                AppPreferences.getInstance().setImageUrl(localImage.getThumbnailUrl());
                                ToastUtil.showToast("上传头像成功");
                                if (callback != null) {
                                    callback.uploadSuccess(localImage.getThumbnailUrl());
                                }
                                ((AAHLBaseActivity) activity).dismissLoadingDialog();
                                ReplyCfg localReplyCfg = ToastUtil.getReplyCfg();
                                if ((localReplyCfg != null) && (localReplyCfg.getNoImgUploadVoice() == 1) && (AAHLApplication.getInstance().getCurrentUser().getGender() == 1) && (TextUtils.isEmpty(localReplyCfg.getVoiceUrl())))
                                {
                                    Intent localIntent = new Intent(activity.getApplicationContext(), TranscribeVoiceActivity.class);
                                    localIntent.putExtra("from", "avoidSayHello");
                                    activity.startActivity(localIntent);
                                }
                            }
                        }
                    }

                    public void onFailure(String paramAnonymousString1, Throwable paramAnonymousThrowable, int paramAnonymousInt, String paramAnonymousString2)
                    {
                        ((AAHLBaseActivity) activity).dismissLoadingDialog();
                    }
                });
            } catch (FileNotFoundException localFileNotFoundException) {
                localFileNotFoundException.printStackTrace();
            }
        }
    }
}
