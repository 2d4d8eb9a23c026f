package com.app.db;

import com.app.model.MsgBox;
import com.app.model.UserBase;
import com.base.task.BackgroundTask;
import com.base.util.Logger;
import com.base.util.text.StringUtils;
import com.google.gson.Gson;

/**
 * 会员头像解锁: 把该会员消息盒子中保存的会员信息置为未锁定
 */
class UnlockHeadTask extends BackgroundTask<Void, Void, Void> {

    final MessageCache manager;
    final String uid;

    UnlockHeadTask(MessageCache manager, String uid) {
        this.manager = manager;
        this.uid = uid;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            MsgBox msgBox = MessageCache.database.findById(uid, MsgBox.class);
            if (msgBox != null && !StringUtils.isEmpty(msgBox.getUserJson())) {
                Gson gson = new Gson();
                UserBase user = gson.fromJson(msgBox.getUserJson(), UserBase.class);
                if (user != null) {
                    user.setIsLock(0);
                    msgBox.setUserBase(user);
                    msgBox.setUserJson(gson.toJson(user, UserBase.class));
                    MessageCache.database.save(msgBox, uid, MsgBox.class);
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return null;
    }
}
