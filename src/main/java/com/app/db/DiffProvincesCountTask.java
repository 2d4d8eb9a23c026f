package com.app.db;

/**
 * 免打扰过滤: 把异地用户的未读消息盒子置为已读, 返回处理的条数
 */
class DiffProvincesCountTask extends UnreadAllCountTask {

    DiffProvincesCountTask(MessageCache manager, FilterCallback callback) {
        super(manager, callback, "diffProvinces=1 and isRead=0");
    }
}
