/*
 * Cancels a greeting request when the user backs out of the loading dialog. Other API names are
 * ignored, and the cancel passes the callback and API name the request was started with.
 */
package com.app.ui.activity;

import android.content.DialogInterface;

import com.app.net.RequestApi;
import com.base.util.http.ResponseCallback;
import com.base.widget.DialogCancelListener;

class WebViewActivity$9$1$1 implements DialogCancelListener {
	final WebViewActivity$9$1 parent;
	final String apiName;
	final ResponseCallback callBack;

	WebViewActivity$9$1$1(WebViewActivity$9$1 parent, String apiName, ResponseCallback callBack) {
		this.parent = parent;
		this.apiName = apiName;
		this.callBack = callBack;
	}

	public void onBackCancel(DialogInterface dialogInterface) {
		if ("/msg/sayHello".equals(this.apiName)) {
			RequestApi.getInstance().cancelTask(this.callBack, this.apiName);
		}

	}
}
