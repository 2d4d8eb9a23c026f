/*
 * A Runnable that MessageCache.clearListReply runs on its own thread. It empties the listReplyJson
 * column of the Message row whose msg_id matches, and reports nothing back to the caller.
 */
package com.app.db;

import com.app.model.Message;
import com.base.util.Logger;
import com.base.util.db.table.TableMapper;

class ClearListReplyTask implements Runnable {
    final MessageCache owner;
    final String msgId;

    ClearListReplyTask(MessageCache owner, String msgId) {
        this.owner = owner;
        this.msgId = msgId;
    }

    public void run() {
        if (Logger.debugEnabled)
            Logger.error("清除推荐快捷回复选项clearListReply ：" + this.msgId);
        MessageCache.database.execSQL(String.format("UPDATE %s set listReplyJson='' WHERE msg_id='%s'", TableMapper.forClass(Message.class).getTableName(), msgId));
    }
}
