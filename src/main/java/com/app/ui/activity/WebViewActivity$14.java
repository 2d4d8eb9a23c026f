/*
 * Handles the reply to a voice upload. A loading dialog is shown when the request starts and
 * dismissed on success or failure. A successful reply that carries a voice URL makes the page's
 * uploadVoice JavaScript function receive the local file path and that URL.
 */
package com.app.ui.activity;

import com.app.chat.ToastUtil;
import com.app.event.RecordFinishEvent;
import com.app.model.response.UploadVoiceResponse;
import com.base.util.Logger;
import com.base.util.text.StringUtils;
import com.base.util.http.ResponseCallback;

final class WebViewActivity$14 implements ResponseCallback {
	final WebViewActivity activity;
	final RecordFinishEvent event;

	WebViewActivity$14(WebViewActivity activity, RecordFinishEvent event) {
		this.activity = activity;
		this.event = event;
	}

	public void onSuccess(String apiName, Object result) {
		if (result instanceof UploadVoiceResponse) {
			UploadVoiceResponse response = (UploadVoiceResponse) result;
			String msg = response.getMsg();
			// Only an isSucceed of 1 leads to the JavaScript call; any other value still shows the
			// server's message.
			if (response.getIsSucceed() == 1) {
				String voiceUrl = response.getVoiceUrl();
				if (!StringUtils.isEmpty(voiceUrl)) {
					this.activity.runJs("uploadVoice", new String[]{
							this.event.filePath, voiceUrl});
					if (Logger.debugEnabled) {
						Logger.debug("EventRecordComplete voiceUrl " + voiceUrl
								+ ", filePath " + this.event.filePath);
					}
				}
			}

			ToastUtil.showToast(msg);
		}

		// This runs for any result type, so the dialog closes even when the result is not an
		// upload reply.
		this.activity.dismissLoadingDialog();
	}

	public void onFailure(String apiName, Throwable error, int code, String msg) {
		ToastUtil.showToast(msg);
		this.activity.dismissLoadingDialog();
	}

	public void onResponeStart(String apiName) {
		this.activity.showLoadingDialog("正在上传语音");
	}

	public void onLoading(String apiName, long total, long current) {
	}
}
