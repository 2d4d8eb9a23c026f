package com.app.db;

import com.app.model.MsgBox;

import java.util.List;

/**
 * 分页加载消息盒子, 不含打招呼、系统(type=5)和问答消息盒子(它们在列表头单独显示)
 */
class PagedMsgBoxNoSystemTask extends PagedMsgBoxLoadTask {

    PagedMsgBoxNoSystemTask(MessageCache manager, String uid, int page, int pageSize, ResultCallback<List<MsgBox>> callback) {
        super(manager, "type not in (2,5,6)", uid, page, pageSize, callback);
    }
}
