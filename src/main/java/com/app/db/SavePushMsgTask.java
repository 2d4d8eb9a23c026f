package com.app.db;

import com.app.model.PushMsg;
import com.base.task.BackgroundTask;

/**
 * 保存推送消息任务
 */
class SavePushMsgTask extends BackgroundTask<Void, Void, Object> {

    final MessageCache manager;

    /** 要保存的消息 */
    final PushMsg msg;

    /** 数据库操作结果通知 */
    final SaveCallback callback;

    SavePushMsgTask(MessageCache manager, PushMsg msg, SaveCallback callback) {
        this.manager = manager;
        this.msg = msg;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... params) {
        manager.savePushHeadMenu(msg);
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (callback != null) {
            callback.onSaveOk();
        }
    }

}
