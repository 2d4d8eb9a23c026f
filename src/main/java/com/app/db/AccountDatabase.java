package com.app.db;

import android.content.Context;

import com.app.model.AccountInfo;
import com.base.util.Logger;
import com.base.util.db.DatabaseHelper;

import java.util.List;

/**
 * 登录过的账号列表(应用私有目录下的数据库, 与各会员的消息库分开)
 */
public class AccountDatabase {
    private static final String DB_FILE = "account.db";
    private static final int DB_VERSION = 1;

    private static AccountDatabase instance;
    final DatabaseHelper database;

    private AccountDatabase(Context context) {
        database = DatabaseHelper.open(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                DB_FILE, Logger.debugEnabled, DB_VERSION, null);
    }

    public static synchronized AccountDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new AccountDatabase(context);
        }
        return instance;
    }

    /**
     * 保存账号(按会员id增改), 异步
     */
    public void saveAccount(AccountInfo info) {
        if (info == null) {
            return;
        }
        new Thread(new SaveAccountRunnable(this, info)).start();
    }

    /**
     * 读取账号列表, 最近登录的在前
     */
    public void loadAccounts(AccountDatabaseCallback<List<AccountInfo>> callback) {
        new LoadAccountListTask(this, callback).execute();
    }

    /**
     * 按会员id删除账号, 异步
     */
    public void removeAccount(String memberId) {
        new Thread(new DeleteAccountRunnable(this, memberId)).start();
    }
}
