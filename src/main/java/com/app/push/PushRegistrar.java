/*
 * Registers the device with Tencent XG push and reports its token to the server only when the
 * token has changed. register clears the package-visible failCount, then loads stored accounts and
 * hands them to AccountInfoCallback, while registerXgPush binds a user id through
 * XgRegisterCallback.
 */
package com.app.push;

import android.content.Context;

import com.app.AAHLApplication;
import com.app.prefs.AppPreferences;
import com.app.db.AccountDatabase;
import com.app.model.request.UploadTokenRequest;
import com.app.net.RequestApi;
import com.base.util.Logger;
import com.base.util.text.StringUtils;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

public class PushRegistrar {

	static int                 failCount   = 0;
	static int                 maxRetryCount = 3;
	
	public static void register() {
		// Clearing failCount here makes each register call count failures from zero.
		failCount = 0;
		AAHLApplication application = AAHLApplication.getInstance();
		AccountDatabase accountDatabase = AccountDatabase.getInstance(application);
		accountDatabase.loadAccounts(new AccountInfoCallback(application));
	}
	
	static void registerXgPush(Context context, String userId) {
		// 添加用户帐号用于推送（userid）
		XGPushManager.registerPush(context, userId, new XgRegisterCallback(context, userId));
	}
	
	public static String getToken() {
		return XGPushConfig.getToken(AAHLApplication.getInstance());
	}
	
	static void uploadToken(int errCode, String errMsg) {
		String regToken = getToken();
		// Without a token from XG yet, nothing is uploaded or logged.
		if (!StringUtils.isEmpty(regToken)) {
			String lastRegToken = AppPreferences.getContext().getXgToken();
			// A missing saved token counts as changed, so the first token is uploaded; an
			// identical one skips the network call.
			if (StringUtils.isEmpty(lastRegToken) || !regToken.equals(lastRegToken)) {
				UploadTokenRequest request = new UploadTokenRequest(getToken(), 1, errCode, errMsg);
				RequestApi.getInstance().uploadToken(request, new UploadTokenCallback(regToken));
				Logger.error("PushSDK", "信鸽token上传");
			} else {
				Logger.error("PushSDK", "信鸽token一致，不上传");
			}
		}		
	}
}
