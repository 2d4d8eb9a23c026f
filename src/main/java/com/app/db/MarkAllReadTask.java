package com.app.db;

import com.base.task.BackgroundTask;
import com.base.util.Logger;

/**
 * 把未读的打招呼(type=2)消息盒子全部置为已读
 */
class MarkAllReadTask extends BackgroundTask<Void, Void, Integer> {

    final MessageCache manager;
    final SaveCallback callback;

    MarkAllReadTask(MessageCache manager, SaveCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        int count = 0;
        try {
            count = manager.markMsgBoxesRead("type=2 and isRead=0");
        } catch (Exception e) {
            Logger.logException(e);
        }
        return count;
    }

    @Override
    protected void onPostExecute(Integer result) {
        if (callback != null) {
            callback.onSaveOk();
        }
    }
}
