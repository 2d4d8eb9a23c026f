package com.app.db;

import com.app.model.AccountInfo;
import com.base.task.BackgroundTask;

import java.util.List;

/**
 * 加载账号列表
 */
class LoadAccountListTask extends BackgroundTask<Void, Void, List<AccountInfo>> {

	final AccountDatabase manager;
	final AccountDatabaseCallback<List<AccountInfo>> callback;

	LoadAccountListTask(AccountDatabase manager, AccountDatabaseCallback<List<AccountInfo>> callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	protected List<AccountInfo> doInBackground(Void... params) {
        return loadAccounts();
	}

	@Override
    protected void onPostExecute(List<AccountInfo> result) {
        deliverResult(result);
    }

	protected List<AccountInfo> loadAccounts() {
		List<AccountInfo> accounts = manager.database.findAll(AccountInfo.class, "time desc");
		return accounts;
	}

	/** 返回结果 */
	protected void deliverResult(List<AccountInfo> result) {
        callback.callBack(result);
    }

}
