package com.app.db;

import com.app.model.db.DBTask;

/**
 * 保存登录任务, 以登录时间为主键
 */
class DbTaskRunnable implements Runnable {

    final MessageCache manager;
    final DBTask task;
    final String loginTime;

    DbTaskRunnable(MessageCache manager, DBTask task, String loginTime) {
        this.manager = manager;
        this.task = task;
        this.loginTime = loginTime;
    }

    @Override
    public void run() {
        task.setLoginTime(loginTime);
        MessageCache.database.save(task, loginTime, DBTask.class);
    }
}
