package com.app.db;

/**
 * 免打扰过滤: 把未认证用户的未读消息盒子置为已读, 返回处理的条数
 */
class NoVerifyIdentityCountTask extends UnreadAllCountTask {

    NoVerifyIdentityCountTask(MessageCache manager, FilterCallback callback) {
        super(manager, callback, "noVerifyIdentity=1 and isRead=0");
    }
}
