package com.app.db;

/**
 * 统计未读的无头像用户消息盒子数
 */
class UnreadNoHeadImgCountTask extends TotalUnreadCountTask {

    UnreadNoHeadImgCountTask(MessageCache manager, ResultCallback<Integer> callback) {
        super(manager, callback, "noHeadImg=1 and isRead=0");
    }
}
