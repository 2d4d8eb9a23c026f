/*
 * Holds the notification details captured before an image request, and hands them to
 * PushNotifier.buildNotification when the Volley image load finishes. Success passes the loaded
 * bitmap. Failure passes null, so the notification is still posted, using the layout's default
 * icon handling.
 */
package com.app.receiver;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.app.model.UserBase;

final class PushImageListener implements ImageListener {

	final int type;
	final String title;
	final String text;
	final UserBase user;
	final int code;
	final int msgType;
	final String iconUrl;
	final String url;

	PushImageListener(int type, String title, String text, UserBase uBase, int code, int msgType, String iconUrl, String url) {
		this.type = type;
		this.title = title;
		this.text = text;
		this.user = uBase;
		this.code = code;
		this.msgType = msgType;
		this.iconUrl = iconUrl;
		this.url = url;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		PushNotifier.buildNotification(type, title, text, user, null, code, msgType, iconUrl, url);
	}

	@Override
	public void onResponse(ImageContainer resp, boolean isLocalCache) {
		PushNotifier.buildNotification(type, title, text, user, resp.getBitmap(), code, msgType, iconUrl, url);
	}

}
