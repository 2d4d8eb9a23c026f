/*
 * Starts an image upload once the user has added an image. The file at the path is streamed to the
 * request API with its file name as key and the upload kind given at construction, and the reply
 * goes to a callback that reads that kind.
 */
package com.app.ui.activity;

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

final class WebViewActivity$8 implements ImageAddListener {
	final WebViewActivity activity;
	final int isMain;

	WebViewActivity$8(WebViewActivity activity, int isMain) {
		this.activity = activity;
		this.isMain = isMain;
	}

	public void onAddImageFinish(String path, Bitmap bitmap) {
		if (!StringUtils.isEmpty(path)) {
			String img_key = FileNameUtils.getFileName(path);
			FileInputStream stream = null;

			try {
				stream = new FileInputStream(new File(path));
				RequestApi.getInstance().uploadImg(new UploadImgRequest(this.isMain, stream, img_key), UploadImgResponse.class, new WebViewActivity$8$1(this));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}

	}
}
