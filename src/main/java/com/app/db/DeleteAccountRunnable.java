package com.app.db;

import com.app.model.AccountInfo;

class DeleteAccountRunnable implements Runnable {

    final AccountDatabase manager;
    final String memberId;

    DeleteAccountRunnable(AccountDatabase manager, String memberId) {
        this.manager = manager;
        this.memberId = memberId;
    }

    @Override
    public void run() {
        manager.database.deleteByKey(memberId);
        manager.database.deleteById(AccountInfo.class, memberId);
    }
}
