package com.app.db;

import com.app.model.MsgBox;
import com.base.task.BackgroundTask;
import com.base.util.Logger;

/**
 * 清空当前用户的问答(type=6)消息盒子
 */
class DeleteMsgBoxTask extends BackgroundTask<Void, Void, Void> {

    final MessageCache manager;
    final SaveCallback callback;

    DeleteMsgBoxTask(MessageCache manager, SaveCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            String uid = manager.getCurrentUid();
            // 转义单引号, 防止拼接SQL出错
            String safeUid = uid == null ? null : uid.replace("'", "''");
            MessageCache.database.deleteWhere(MsgBox.class, String.format("type=6 and ownedUid='%s'", safeUid));
        } catch (Exception e) {
            Logger.logException(e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (callback != null) {
            callback.onSaveOk();
        }
    }
}
