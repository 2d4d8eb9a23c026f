package com.app.db;

/**
 * 统计问答(type=6)消息盒子总数
 */
class Type6CountTask extends TotalUnreadCountTask {

    Type6CountTask(MessageCache manager, ResultCallback<Integer> callback) {
        super(manager, callback, "type=6");
    }
}
