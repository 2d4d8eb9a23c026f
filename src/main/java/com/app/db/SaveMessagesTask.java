package com.app.db;

import com.app.model.MsgBox;
import com.base.task.BackgroundTask;
import com.base.util.Logger;

import java.util.List;

/**
 * 异步增量保存或更新消息盒子列表
 */
class SaveMessagesTask extends BackgroundTask<Void, Void, Void> {

    final MessageCache manager;
    final List<MsgBox> list;
    final boolean isFlushed;
    final SaveCallback callback;

    SaveMessagesTask(MessageCache manager, List<MsgBox> list, boolean isFlushed, SaveCallback callback) {
        this.manager = manager;
        this.list = list;
        this.isFlushed = isFlushed;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... params) {
        if (list != null) {
            try {
                manager.saveMessageBoxesInternal(list, isFlushed);
            } catch (Exception e) {
                Logger.logException(e);
            }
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
