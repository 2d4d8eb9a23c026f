package com.app.db;

import com.app.model.NewReplyMsg;
import com.base.task.BackgroundTask;

/**
 * 保存新的回复消息任务
 */
class SaveNewReplyMsgTask extends BackgroundTask<Void, Void, Object> {

    final MessageCache manager;

    final NewReplyMsg msg;

    /** 数据库操作结果通知 */
    final SaveCallback callback;

    SaveNewReplyMsgTask(MessageCache manager, NewReplyMsg msg, SaveCallback callback) {
        this.manager = manager;
        this.msg = msg;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... params) {
        manager.saveNewReplySync(msg);
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (callback != null) {
            callback.onSaveOk();
        }
    }
}
