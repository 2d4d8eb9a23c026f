package com.app.db;

import com.app.model.AccountInfo;

/**
 * 保存账号信息线程
 */
class SaveAccountRunnable implements Runnable {

	final AccountDatabase manager;
	final AccountInfo info;

	SaveAccountRunnable(AccountDatabase manager, AccountInfo info) {
		this.manager = manager;
		this.info = info;
	}

	@Override
	public void run() {
		manager.database.save(info, info.getMemberId(), AccountInfo.class);
    }
}
