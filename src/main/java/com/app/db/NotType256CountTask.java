package com.app.db;

/**
 * 统计除打招呼、系统(type=5)、问答外的消息盒子数
 */
class NotType256CountTask extends TotalUnreadCountTask {

    NotType256CountTask(MessageCache manager, ResultCallback<Integer> callback) {
        super(manager, callback, "type not in (2,5,6)");
    }
}
