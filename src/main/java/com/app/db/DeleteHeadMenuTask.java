package com.app.db;

import com.app.model.db.DBHeadMenu;
import com.base.task.BackgroundTask;
import com.base.util.Logger;

/**
 * 删除指定的头部菜单
 */
class DeleteHeadMenuTask extends BackgroundTask<Void, Void, Void> {

    final MessageCache manager;
    final int menuId;
    final ResultCallback callback;

    DeleteHeadMenuTask(MessageCache manager, int menuId, ResultCallback callback) {
        this.manager = manager;
        this.menuId = menuId;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            MessageCache.database.deleteById(DBHeadMenu.class, menuId);
        } catch (Exception e) {
            Logger.logException(e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        deliverResult(result);
    }

    /** 返回结果 */
    protected void deliverResult(Void result) {
        callback.callBack(result);
    }
}
