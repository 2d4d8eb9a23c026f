package com.app.db;

import com.base.task.BackgroundTask;

/**
 * 读取信箱是否已初始化(是否已从服务器取过消息盒子)
 */
class HasUnreadTask extends BackgroundTask<Void, Void, Boolean> {

    final MessageCache manager;
    final ResultCallback<Boolean> callback;

    HasUnreadTask(MessageCache manager, ResultCallback<Boolean> callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            return manager.isMsgBoxInitialized();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (callback != null) {
            callback.callBack(result);
        }
    }
}
