package com.app.db;

import com.app.model.Message;
import com.base.util.Logger;
import com.base.util.db.table.TableMapper;

/**
 * 更新消息的发送状态
 */
class SetSendTypeTask implements Runnable {
    final MessageCache owner;
    final String msgId;
    final int sendType;

    SetSendTypeTask(MessageCache owner, String msgId, int sendType) {
        this.owner = owner;
        this.msgId = msgId;
        this.sendType = sendType;
    }

    public void run() {
        if (Logger.debugEnabled)
            Logger.error("更新消息发送状态 updateMessageValue ：" + msgId + ", sendType " + sendType);
        MessageCache.database.execSQL(String.format("UPDATE %s set sendType=%d WHERE msg_id='%s'", TableMapper.forClass(Message.class).getTableName(), sendType, msgId));
    }
}
