package com.app.db;

/**
 * 统计未读的年龄不符用户消息盒子数
 */
class UnreadNoConformAgeCountTask extends TotalUnreadCountTask {

    UnreadNoConformAgeCountTask(MessageCache manager, ResultCallback<Integer> callback) {
        super(manager, callback, "noConformAge=1 and isRead=0");
    }
}
