package com.app.push;

import com.app.prefs.AppPreferences;
import com.base.util.http.ResponseCallback;

/** 信鸽 token 上传成功后才记下; 上传失败时, 下次注册再上传 */
final class UploadTokenCallback implements ResponseCallback {
	final String token;

	UploadTokenCallback(String token) {
		this.token = token;
	}

	public @Override void onResponeStart(String tag) {
	}

	public @Override void onLoading(String tag, long total, long current) {
	}

	public @Override void onSuccess(String tag, Object object) {
		AppPreferences.getContext().setXgToken(token);
	}

	public @Override void onFailure(String tag, Throwable throwable, int statusCode, String body) {
	}
}
