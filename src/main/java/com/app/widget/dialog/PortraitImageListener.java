/*
 * Receives the path of an image picked for a ManUploadPortrait and uploads that file as the user's
 * portrait. The response goes to the portrait's cropCallback.
 */
package com.app.widget.dialog;

import android.graphics.Bitmap;

import com.app.AAHLApplication;
import com.app.model.User;
import com.app.model.request.UploadImgRequest;
import com.app.model.response.UploadImgResponse;
import com.app.net.RequestApi;
import com.base.util.file.FileNameUtils;
import com.base.util.text.StringUtils;
import com.base.widget.ImageAddListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

class PortraitImageListener implements ImageAddListener {

	final ManUploadPortrait portrait;

	PortraitImageListener(ManUploadPortrait portrait) {
		this.portrait = portrait;
	}

	public void onAddImageFinish(String imagePath, Bitmap bitmap) {
		// An empty path or no logged-in user ends the call without an upload. The bitmap argument
		// is not read.
		if (!StringUtils.isEmpty(imagePath)) {
			User user = AAHLApplication.getInstance().getCurrentUser();
			if (user == null) {
				return;
			}
			String imageName = FileNameUtils.getFileName(imagePath);
			try {
				// The open stream is handed to UploadImgRequest, and nothing in this method closes
				// it.
				FileInputStream fis = new FileInputStream(new File(imagePath));
				UploadImgRequest uploadImgRequest = new UploadImgRequest(1, fis, imageName);
				RequestApi.getInstance().uploadImg(uploadImgRequest, UploadImgResponse.class, portrait.cropCallback);
			} catch (IOException e) {
				// A missing file makes FileInputStream throw FileNotFoundException, which lands
				// here. No request is sent and no callback fires.
				e.printStackTrace();
			}
		}
	}

}
