/*
 * Starts an image upload once the user has finished adding an image: the chosen file is streamed
 * to the shared request API, and the reply goes to a callback that is given this listener.
 */
package com.app.ui.activity;

import android.graphics.Bitmap;

import com.app.AAHLApplication;
import com.app.net.RequestApi;
import com.app.model.request.UploadImgRequest;
import com.app.model.response.UploadImgResponse;
import com.base.util.file.FileNameUtils;
import com.base.util.text.StringUtils;
import com.base.widget.ImageAddListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

final class WebViewActivity$12 implements ImageAddListener {
	final WebViewActivity activity;

	WebViewActivity$12(WebViewActivity activity) {
		this.activity = activity;
	}

	public void onAddImageFinish(String path, Bitmap bitmap) {
		// Nothing is sent for an empty path or when no user is logged in. The file name becomes
		// the image key, and the request's first argument is fixed at 1.
		if (!StringUtils.isEmpty(path)
				&& AAHLApplication.getInstance().getCurrentUser() != null) {
			String img_key = FileNameUtils.getFileName(path);
			FileInputStream stream = null;

			try {
				stream = new FileInputStream(new File(path));
				RequestApi.getInstance().uploadImg(
						new UploadImgRequest(1, stream,
								img_key), UploadImgResponse.class,
						new WebViewActivity$12$1(this));
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}
}
