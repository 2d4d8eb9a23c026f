/*
 * Sends a greeting to the user with the given id, with the fixed value 15 in the request. The
 * loading dialog is shown before the request so that the callback's start handler can find it and
 * attach its cancel listener.
 */
package com.app.ui.activity;

import com.app.net.RequestApi;
import com.app.model.request.SayHelloRequest;
import com.app.model.response.SayHelloResponse;

final class WebViewActivity$9 implements Runnable {
	final WebViewActivity activity;
	final String uid;

	WebViewActivity$9(WebViewActivity activity, String uid) {
		this.activity = activity;
		this.uid = uid;
	}

	public void run() {
		this.activity.showLoadingDialog("打招呼中...");
		RequestApi.getInstance().sayHello(new SayHelloRequest(this.uid, 15), SayHelloResponse.class,
				new WebViewActivity$9$1(this));
	}
}
