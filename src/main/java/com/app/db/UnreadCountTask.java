package com.app.db;

/**
 * 免打扰过滤: 把打招呼信(type=2)的未读消息盒子置为已读, 返回处理的条数
 */
class UnreadCountTask extends UnreadAllCountTask {

    UnreadCountTask(MessageCache manager, FilterCallback callback) {
        super(manager, callback, "type=2 and isRead=0");
    }
}
