/*
 * Handles the portrait upload response. onResponeStart shows a loading dialog on the portrait's
 * activity. A success with an image stores it on the current user and saves its thumbnail URL in
 * preferences. A failure shows the server's message or a generic one. Both a success with an image
 * and a failure close the loading dialog and the ManUploadPortrait.
 */
package com.app.widget.dialog;

import com.app.AAHLApplication;
import com.app.chat.ToastUtil;
import com.app.prefs.AppPreferences;
import com.app.model.Image;
import com.app.model.User;
import com.app.model.response.UploadImgResponse;
import com.base.util.http.ResponseCallback;
import com.base.util.text.StringUtils;

class PortraitUploadCallback implements ResponseCallback {

	final ManUploadPortrait portrait;

	PortraitUploadCallback(ManUploadPortrait portrait) {
		this.portrait = portrait;
	}

	@Override
	public void onSuccess(String url, Object data) {
		// A response without an image leaves the portrait dialog open and only hides the loading
		// dialog at the end.
		if (data != null && data instanceof UploadImgResponse) {
			UploadImgResponse response = (UploadImgResponse) data;
			if (response != null && response.getImage() != null) {
				Image image = response.getImage();
				if (image != null) {
					User user = AAHLApplication.getInstance().getCurrentUser();
					if (user != null) {
						user.setImage(image);
					}
					// 头像url
					AppPreferences.getContext().setImageUrl(image.getThumbnailUrl());
					ToastUtil.showToast("上传头像成功");
					// dismissLoadingDialog runs here and again after the block, so on this path it
					// is called twice.
					portrait.activity.dismissLoadingDialog();
					portrait.dismiss();
				}
			}
		}
		portrait.activity.dismissLoadingDialog();
	}

	@Override
	public void onLoading(String url, long total, long current) {
	}

	@Override
	public void onFailure(String url, Throwable e, int statusCode, String responseBody) {
		// A non-empty response body becomes the toast text as it is; otherwise a generic "load
		// failed" message is shown.
		if (!StringUtils.isEmpty(responseBody)) {
			ToastUtil.showToast(responseBody);
		} else {
			ToastUtil.showToast("加载失败");
		}
		portrait.activity.dismissLoadingDialog();
		portrait.dismiss();
	}

	@Override
	public void onResponeStart(String url) {
		portrait.activity.showLoadingDialog("正在上传头像中...");
	}

}
