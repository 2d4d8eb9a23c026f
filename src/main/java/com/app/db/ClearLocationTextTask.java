package com.app.db;

import com.app.model.Message;
import com.base.task.BackgroundTask;
import com.base.util.Logger;

/**
 * 刷新消息盒子: 删除本地发送时临时保存(isLocationText 标记)的消息, 以服务器下发的为准
 */
class ClearLocationTextTask extends BackgroundTask<Void, Void, Void> {

    final MessageCache manager;

    ClearLocationTextTask(MessageCache manager) {
        this.manager = manager;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            MessageCache.database.deleteWhere(Message.class, "isLocationText=1");
        } catch (Exception e) {
            Logger.logException(e);
        }
        return null;
    }
}
