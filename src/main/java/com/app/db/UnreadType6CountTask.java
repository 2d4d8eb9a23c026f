package com.app.db;

/**
 * 统计未读的问答(type=6)消息盒子数
 */
class UnreadType6CountTask extends TotalUnreadCountTask {

    UnreadType6CountTask(MessageCache manager, ResultCallback<Integer> callback) {
        super(manager, callback, "type=6 and isRead=0");
    }
}
