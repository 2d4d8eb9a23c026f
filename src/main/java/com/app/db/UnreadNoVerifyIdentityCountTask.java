package com.app.db;

/**
 * 统计未读的未认证用户消息盒子数
 */
class UnreadNoVerifyIdentityCountTask extends TotalUnreadCountTask {

    UnreadNoVerifyIdentityCountTask(MessageCache manager, ResultCallback<Integer> callback) {
        super(manager, callback, "noVerifyIdentity=1 and isRead=0");
    }
}
