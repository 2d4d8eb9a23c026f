package com.app.db;

import com.app.model.MsgBox;
import com.base.util.Logger;
import com.base.util.db.table.TableMapper;

/**
 * 聊天提示已显示过: 记下该会员消息盒子的 isShowMsgGuide, 不再显示
 */
class ShowMsgGuideRunnable implements Runnable {

    final MessageCache manager;
    final String uid;

    ShowMsgGuideRunnable(MessageCache manager, String uid) {
        this.manager = manager;
        this.uid = uid;
    }

    @Override
    public void run() {
        if (Logger.debugEnabled)
            Logger.verbose("isShowMsgGuide 已显示 uid " + uid);
        MessageCache.database.execSQL(String.format("UPDATE %s set isShowMsgGuide=1 WHERE uid='%s'", TableMapper.forClass(MsgBox.class).getTableName(), uid));
    }
}
