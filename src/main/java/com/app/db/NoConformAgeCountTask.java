package com.app.db;

/**
 * 免打扰过滤: 把年龄不符用户的未读消息盒子置为已读, 返回处理的条数
 */
class NoConformAgeCountTask extends UnreadAllCountTask {

    NoConformAgeCountTask(MessageCache manager, FilterCallback callback) {
        super(manager, callback, "noConformAge=1 and isRead=0");
    }
}
