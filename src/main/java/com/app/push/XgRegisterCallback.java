/*
 * Reports the result of a push registration for one user. On success it resets failCount and
 * uploads the token with error code 0. On failure it uploads with the error code and message, then
 * registers again until failCount reaches maxRetryCount.
 */
package com.app.push;

import android.content.Context;

import com.base.util.Logger;
import com.tencent.android.tpush.XGIOperateCallback;

final class XgRegisterCallback implements XGIOperateCallback {
	final Context  context;
	final String     userId;

	XgRegisterCallback(Context context, String userId) {
		this.context = context;
		this.userId = userId;
	}
	
	public @Override void onSuccess(Object data, int flag) {
		if (Logger.debugEnabled) {
			Logger.error("PushSDK", "注册成功，设备token为：" + data);
		}
		PushRegistrar.failCount = 0;
		PushRegistrar.uploadToken(0, "");
	}

	public @Override void onFail(Object data, int errCode, String msg) {
		if (Logger.debugEnabled) {
			Logger.error("PushSDK", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
		}
		// The upload also runs on failure; uploadToken skips it when the SDK has no token.
		PushRegistrar.uploadToken(errCode, msg);
		PushRegistrar.failCount++;
		// failCount goes up before the check, so with a maximum of 3 only the first two failures
		// retry.
		if (PushRegistrar.failCount < PushRegistrar.maxRetryCount) {
			PushRegistrar.registerXgPush(context, userId);
		}
	}
}
