package com.app.db;

/**
 * 统计除问答(type=6)外的消息盒子数
 */
class OtherTypesCountTask extends TotalUnreadCountTask {

    OtherTypesCountTask(MessageCache manager, ResultCallback<Integer> callback) {
        super(manager, callback, "type!=6");
    }
}
