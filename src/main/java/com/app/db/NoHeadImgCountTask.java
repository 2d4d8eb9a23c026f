package com.app.db;

/**
 * 免打扰过滤: 把无头像用户的未读消息盒子置为已读, 返回处理的条数
 */
class NoHeadImgCountTask extends UnreadAllCountTask {

    NoHeadImgCountTask(MessageCache manager, FilterCallback callback) {
        super(manager, callback, "noHeadImg=1 and isRead=0");
    }
}
