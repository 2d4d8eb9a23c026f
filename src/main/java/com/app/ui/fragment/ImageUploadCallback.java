/*
 * Handles the response to a photo upload started by WebViewImageUploadListener. It shows a loading
 * dialog when the upload begins and dismisses it when the request ends either way. On success it
 * stores the returned image on the current user and shows a toast. The activity is reached through
 * the listener's fragment and may be null, so each dialog call is guarded.
 */
package com.app.ui.fragment;

import com.app.AAHLApplication;
import com.app.chat.ToastUtil;
import com.app.model.Image;
import com.app.model.User;
import com.app.model.response.UploadImgResponse;
import com.base.util.http.ResponseCallback;

/**
 * 上传写真回调
 * 
 * 
 */
class ImageUploadCallback implements ResponseCallback {
    /** 上级 */
    final WebViewImageUploadListener parent;
    
    /**
     * 构造器
     */
    ImageUploadCallback(WebViewImageUploadListener listener) {
        this.parent = listener;
    }

    @Override
    public void onResponeStart(String apiName) {
        // Only the photo upload endpoint opens a dialog; any other apiName passes without one.
        if ("/photo/uploadImg".equals(apiName)) {
            if (parent.webViewFragment.mActivity != null) {
                parent.webViewFragment.mActivity.showLoadingDialog("上传图片中...");
            }
        }
    }

    @Override
    public void onLoading(String apiName, long count, long current) {

    }

    @Override
    public void onSuccess(String apiName, Object resultData) {
        if (parent.webViewFragment.mActivity != null) {
            parent.webViewFragment.mActivity.dismissLoadingDialog();
        }
        if (resultData instanceof UploadImgResponse) {
            UploadImgResponse response = (UploadImgResponse) resultData;
            // If the response has no image, nothing is stored and no toast is shown.
            if (response != null && response.getImage() != null) {
                // 上传图片回传image数据
                Image image = response.getImage();
                User user = AAHLApplication.getInstance().getCurrentUser();
                if (user != null) {
                    user.setImage(image);
                }
                
                ToastUtil.showToast("上传图片成功");
            }
        }
    }

    @Override
    public void onFailure(String apiName, Throwable errorCode, int statusCode, String strMsg) {
        // A failure only closes the dialog and shows no toast, unlike the avatar callback.
        if (parent.webViewFragment.mActivity != null) {
            parent.webViewFragment.mActivity.dismissLoadingDialog();
        }
    }
}
