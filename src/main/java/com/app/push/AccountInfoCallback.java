/*
 * Receives the accounts loaded by PushRegistrar.register and registers push for the first
 * account's member id, after turning off the SDK's debug mode. An empty list, a null first entry
 * or an empty id skips registration.
 */
package com.app.push;

import android.content.Context;

import com.app.db.AccountDatabaseCallback;
import com.app.model.AccountInfo;
import com.base.util.Logger;
import com.base.util.text.StringUtils;
import com.tencent.android.tpush.XGPushConfig;

import java.util.List;

final class AccountInfoCallback implements AccountDatabaseCallback {
	final Context  context;
	AccountInfoCallback(Context context) {
		this.context = context;
	}
	
	public @Override void callBack(Object result) {
		// Unchecked cast: the database must deliver a List of AccountInfo here.
		this.onAccountsLoaded((List<AccountInfo>) result);
	}
	
	public void onAccountsLoaded(List<AccountInfo> accounts) {
		
		String userId = null;
		if (null != accounts && accounts.size() > 0) {
			AccountInfo account = accounts.get(0);
			if (null != account) {
				userId = account.getMemberId();
				if (!StringUtils.isEmpty(userId)) {
					Logger.error("PushSDK", "TencentXG userId:" + userId);
					XGPushConfig.enableDebug(context, false);
					PushRegistrar.registerXgPush(context, userId);
				}
			}
		}
	}
}
