/*
 * Handles the reply to an image upload started by the image listener. A loading dialog is shown
 * only for the image-upload API and is closed on success or failure.
 */
package com.app.ui.activity;

import com.app.AAHLApplication;
import com.app.chat.ToastUtil;
import com.app.model.Image;
import com.app.model.User;
import com.app.model.response.UploadImgResponse;
import com.base.util.http.ResponseCallback;

class WebViewActivity$8$1 implements ResponseCallback {
	final WebViewActivity$8 parent;

	WebViewActivity$8$1(WebViewActivity$8 parent) {
		this.parent = parent;
	}

	public void onSuccess(String apiName, Object result) {
		this.parent.activity.dismissLoadingDialog();
		if (result instanceof UploadImgResponse) {
			UploadImgResponse response = (UploadImgResponse) result;
			if (response != null && response.getImage() != null) {
				Image image = response.getImage();
				if (image != null) {
					// Only upload kinds 1 and 3 replace the logged-in user's image; other kinds
					// still show the success toast.
					if (this.parent.isMain == 1 || this.parent.isMain == 3) {
						User user = AAHLApplication.getInstance().getCurrentUser();
						if (user != null) {
							user.setImage(image);
						}
					}

					ToastUtil.showToast("上传图片成功");
				}
			}
		}

	}

	public void onFailure(String apiName, Throwable error, int code, String msg) {
		// Failure only closes the dialog; no message is shown.
		this.parent.activity.dismissLoadingDialog();
	}

	public void onResponeStart(String apiName) {
		if ("/photo/uploadImg".equals(apiName)) {
			this.parent.activity.showLoadingDialog("上传图片中...");
		}

	}

	public void onLoading(String apiName, long total, long current) {
	}
}
