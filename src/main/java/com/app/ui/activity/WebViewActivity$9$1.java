/*
 * Handles the reply to a greeting request. When the request starts it makes the loading dialog
 * cancellable by back press, and on the reply it shows either the failure message or a completed
 * state.
 */
package com.app.ui.activity;

import com.app.net.RequestApi;
import com.app.chat.ToastUtil;
import com.app.DrawableIds;
import com.app.model.response.SayHelloResponse;
import com.app.StringResourceIds;
import com.base.util.http.ResponseCallback;
import com.base.widget.LoadingDialog;

class WebViewActivity$9$1 implements ResponseCallback {
	final WebViewActivity$9 parent;

	WebViewActivity$9$1(WebViewActivity$9 parent) {
		this.parent = parent;
	}

	public void onSuccess(String apiName, Object result) {
		if ("/msg/sayHello".equals(apiName) && result instanceof SayHelloResponse) {
			SayHelloResponse response = (SayHelloResponse) result;
			int isSucceed = response.getIsSucceed();
			// An isSucceed of 0 shows the server's message and closes the dialog. A value of 1
			// switches the dialog to its completed text and icon instead of dismissing it.
			if (isSucceed == 0) {
				ToastUtil.showToast(response.getMsg());
				this.parent.activity.dismissLoadingDialog();
			}

			if (isSucceed == 1) {
				this.parent.activity.onCompleteLoadingDialog(this.parent.activity.getResources()
						.getString(StringResourceIds.str_sayed_hello_message),
						this.parent.activity.getResources().getDrawable(DrawableIds.say_hello_completed_icon));
			}
		}

	}

	public void onResponeStart(String apiName) {
		LoadingDialog loadingDialog = this.parent.activity.getLoadingDialog();
		if (loadingDialog != null) {
			loadingDialog.setCancelListener(new WebViewActivity$9$1$1(this, apiName, this));
		}

	}

	public void onLoading(String apiName, long total, long current) {
	}

	/**
	 * On failure the task is also cancelled in the request API, with this callback as the key.
	 */
	public void onFailure(String apiName, Throwable error, int code, String msg) {
		ToastUtil.showToast(msg);
		this.parent.activity.dismissLoadingDialog();
		RequestApi.getInstance().cancelTask(this, apiName);
	}
}
