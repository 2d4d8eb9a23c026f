/*
 * Background task that removes every stored MsgBox row not owned by the current user. It reads the
 * uid from the given MessageCache, deletes through the static MessageCache.database, then calls
 * the empty onDeleteDone hook after execution.
 */
package com.app.db;

import com.app.model.MsgBox;
import com.base.task.BackgroundTask;
import com.base.util.Logger;

/**
 * 删除信息盒子数据任务
 */
class DeleteOtherUsersMsgBoxTask extends BackgroundTask<Void, Void, Void> {

    final MessageCache manager;

    DeleteOtherUsersMsgBoxTask(MessageCache manager) {
        this.manager = manager;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            String uid = manager.getCurrentUid();
            // 转义单引号, 防止拼接SQL出错
            String safeUid = uid == null ? null : uid.replace("'", "''");
            // For example, uid o'k yields ownedUid!='o''k'; a null uid formats as
            // ownedUid!='null'.
            MessageCache.database.deleteWhere(MsgBox.class, String.format("ownedUid!='%s'", safeUid));
        } catch (Exception e) {
            // Errors are logged and swallowed, so the task still returns null.
            Logger.logException(e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        onDeleteDone(result);
    }

    /** 操作完毕 */
    protected void onDeleteDone(Void result) {

    }

}
