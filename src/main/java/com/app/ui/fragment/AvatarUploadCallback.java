/*
 * Handles the response to an avatar upload started by WebViewAvatarUploadListener. It reaches the
 * hosting activity through that listener's fragment to show and hide the loading dialog. On
 * success it stores the returned image on the application's current user and shows a success
 * toast; on failure it shows a failure toast.
 */
package com.app.ui.fragment;

import com.app.AAHLApplication;
import com.app.chat.ToastUtil;
import com.app.model.Image;
import com.app.model.User;
import com.app.model.response.UploadImgResponse;
import com.base.util.http.ResponseCallback;

/**
 * 头像上传回调
 * 
 * 
 */
class AvatarUploadCallback implements ResponseCallback {
    /** 上级 */
    final WebViewAvatarUploadListener parent;

    /**
     * 构造器
     */
    AvatarUploadCallback(WebViewAvatarUploadListener listener) {
        this.parent = listener;
    }

    @Override
    public void onResponeStart(String apiName) {
        // The dialog opens when the request starts, and both onSuccess and onFailure dismiss it.
        parent.webViewFragment.mActivity.showLoadingDialog("正在上传头像中...");
    }

    @Override
    public void onLoading(String apiName, long count, long current) {
    }

    @Override
    public void onSuccess(String apiName, Object resultData) {
        parent.webViewFragment.mActivity.dismissLoadingDialog();
        // A null result stops here, after the dialog is already dismissed, and no toast is shown.
        if (resultData == null) {
            return;
        }
        if (resultData instanceof UploadImgResponse) {
            UploadImgResponse response = (UploadImgResponse) resultData;
            if (response != null && response.getImage() != null) {
                Image image = response.getImage();
                User user = AAHLApplication.getInstance().getCurrentUser();
                // With no logged-in user the image is not stored, but the success toast still
                // appears.
                if (user != null) {
                    user.setImage(image);
                }

                ToastUtil.showToast("上传头像成功");
                parent.webViewFragment.mActivity.dismissLoadingDialog();
            }
        }
    }

    @Override
    public void onFailure(String apiName, Throwable errorCode, int statusCode, String strMsg) {
        ToastUtil.showToast("上传头像失败");
        parent.webViewFragment.mActivity.dismissLoadingDialog();
    }
}
