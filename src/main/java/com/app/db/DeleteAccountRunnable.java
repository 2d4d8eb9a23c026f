package com.app.db;

import com.app.model.AccountInfo;

class DeleteAccountRunnable implements Runnable {

    final AccountDbManager manager;
    final String memberId;

    DeleteAccountRunnable(AccountDbManager manager, String memberId) {
        this.manager = manager;
        this.memberId = memberId;
    }

    @Override
    public void run() {
        manager.database.deleteByKey(memberId);
        manager.database.deleteById(AccountInfo.class, memberId);
    }
}
