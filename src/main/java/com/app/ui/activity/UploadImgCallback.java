/*
 * Handles the result of an image upload. onResponeStart shows the activity's loading dialog, which
 * it reaches through the listener and dialog callback. onSuccess and onFailure both dismiss that
 * dialog. On success the returned image is added to the current user and a toast and a
 * ToggleConfig event follow. On failure a toast shows the server message or a fallback text.
 */
package com.app.ui.activity;

import com.app.AAHLApplication;
import com.app.chat.EventBusHelper;
import com.app.chat.ToastUtil;
import com.app.event.ToggleConfig;
import com.app.model.Image;
import com.app.model.User;
import com.app.model.response.UploadImgResponse;
import com.base.util.text.StringUtils;
import com.base.util.http.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

class UploadImgCallback implements ResponseCallback {

    final AddImageListener addImageListener;

    UploadImgCallback(AddImageListener addImageListener) {
        this.addImageListener = addImageListener;
    }

    @Override
    public void onSuccess(String url, Object object) {
        // A response of another type, or one with no image, skips the update and the toast, but
        // the loading dialog is still dismissed at the end.
        if (object != null && object instanceof UploadImgResponse) {
            UploadImgResponse uploadImgResponse = (UploadImgResponse) object;
            if (uploadImgResponse != null && uploadImgResponse.getImage() != null) {
                Image image = uploadImgResponse.getImage();
                if (image != null) {
                    User user = AAHLApplication.getInstance().getCurrentUser();
                    if (user != null) {
                        Image image1 = user.getImage();
                        // The main image is replaced only when it is missing or its thumbnail URL
                        // is empty, so an existing picture stays.
                        if (image1 == null || StringUtils.isEmpty(image1.getThumbnailUrl())) {
                            user.setImage(image);
                        }
                        List<Image> listImage = user.getListImage();
                        if (listImage != null) {
                            // Inserting at index 0 puts the newest image first. For example, a
                            // list of a and b becomes the new image, then a, then b. The longer
                            // list also counts toward the three-image check of the no-head-image
                            // switch.
                            listImage.add(0, image);

                            AAHLApplication.getInstance().getCurrentUser().setListImage(listImage);
                        } else {
                            // A user with a null list gets a new list that holds only this image.
                            List<Image> images = new ArrayList<Image>();
                            images.add(0, image);

                            AAHLApplication.getInstance().getCurrentUser().setListImage(images);
                        }
                    }
                    // The success toast and the event are sent even when no current user was
                    // found.
                    ToastUtil.showToast("上传成功");

                    EventBusHelper.getInstance().post(new ToggleConfig(true, false));
                } else {
                    ToastUtil.showToast("上传失败");
                }
            }
        }
        // This runs on every success path, so the loading dialog from onResponeStart is always
        // closed.
        addImageListener.dialogCallback.activity.dismissLoadingDialog();
    }

    @Override
    public void onResponeStart(String url) {
        addImageListener.dialogCallback.activity.showLoadingDialog("正在加载中...");
    }

    @Override
    public void onLoading(String url, long count, long current) {

    }

    @Override
    public void onFailure(String url, Throwable error, int errorNo, String strMsg) {
        // A null or empty server message falls back to the generic failure text.
        if (!StringUtils.isEmpty(strMsg)) {
            ToastUtil.showToast(strMsg);
        } else {
            ToastUtil.showToast("加载失败");
        }
        addImageListener.dialogCallback.activity.dismissLoadingDialog();
    }
}
