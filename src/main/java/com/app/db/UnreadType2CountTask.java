package com.app.db;

/**
 * 统计未读的打招呼(type=2)消息盒子数
 */
class UnreadType2CountTask extends TotalUnreadCountTask {

    UnreadType2CountTask(MessageCache manager, ResultCallback<Integer> callback) {
        super(manager, callback, "type=2 and isRead=0");
    }
}
