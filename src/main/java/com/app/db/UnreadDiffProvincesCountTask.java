package com.app.db;

/**
 * 统计未读的异地用户消息盒子数
 */
class UnreadDiffProvincesCountTask extends TotalUnreadCountTask {

    UnreadDiffProvincesCountTask(MessageCache manager, ResultCallback<Integer> callback) {
        super(manager, callback, "diffProvinces=1 and isRead=0");
    }
}
