package com.app.db;

import com.app.model.MsgBox;

import java.util.List;

/**
 * 分页加载某类型(type)的消息盒子
 */
class MsgBoxPageLoadTask extends PagedMsgBoxLoadTask {

    MsgBoxPageLoadTask(MessageCache manager, int type, String uid, int page, int pageSize, ResultCallback<List<MsgBox>> callback) {
        super(manager, "type=" + type, uid, page, pageSize, callback);
    }
}
