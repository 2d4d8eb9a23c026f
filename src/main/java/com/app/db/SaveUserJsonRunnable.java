package com.app.db;

import com.app.model.MsgBox;
import com.app.model.UserBase;
import com.google.gson.Gson;

/**
 * 保存单个消息盒子(会员信息序列化为 userJson)
 */
class SaveUserJsonRunnable implements Runnable {

    final MessageCache manager;
    final MsgBox msgBox;

    SaveUserJsonRunnable(MessageCache manager, MsgBox msgBox) {
        this.manager = manager;
        this.msgBox = msgBox;
    }

    @Override
    public void run() {
        if (msgBox == null) {
            return;
        }
        UserBase user = msgBox.getUserBase();
        if (user != null) {
            try {
                msgBox.setUserJson(new Gson().toJson(user, UserBase.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (msgBox.getUid() == null) {
                msgBox.setUid(user.getId());
            }
        }
        MessageCache.database.save(msgBox, msgBox.getUid(), MsgBox.class);
    }
}
