package com.app.db;

/**
 * 统计打招呼(type=2)消息盒子总数
 */
class Type2CountTask extends TotalUnreadCountTask {

    Type2CountTask(MessageCache manager, ResultCallback<Integer> callback) {
        super(manager, callback, "type=2");
    }
}
