package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Stand-in for Tencent XG push SDK's com.tencent.android.tpush.XGPushManager (called members only).
 * Registering binds the account and gives the device a token (made once, then kept), reported to the
 * callback on the main thread like the SDK does.
 */
public class XGPushManager {

	public static void registerPush(final Context context, final String account, final XGIOperateCallback callback) {
		final Context app = context.getApplicationContext();
		String token = XGPushConfig.getToken(app);
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "") + Long.toHexString(System.currentTimeMillis());
			XGPushConfig.saveToken(app, token);
		}
		final String result = token;
		if (callback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if (account == null || account.length() == 0) {
						callback.onFail(result, 10004, "account is empty");
					} else {
						callback.onSuccess(result, 0);
					}
				}
			});
		}
	}
}
