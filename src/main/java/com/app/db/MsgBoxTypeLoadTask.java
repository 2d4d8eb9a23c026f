package com.app.db;

import com.app.model.MsgBox;
import com.app.model.UserBase;
import com.base.task.BackgroundTask;
import com.base.util.db.table.TableMapper;
import com.base.util.text.StringUtils;
import com.google.gson.Gson;

import java.util.List;

/**
 * 读取当前用户某类型最新的一个消息盒子
 */
class MsgBoxTypeLoadTask extends BackgroundTask<Void, Void, MsgBox> {

    final MessageCache manager;
    final int type;
    final MessageCache.CallBack<MsgBox> callback;

    MsgBoxTypeLoadTask(MessageCache manager, int type, MessageCache.CallBack<MsgBox> callback) {
        this.manager = manager;
        this.type = type;
        this.callback = callback;
    }

    @Override
    protected MsgBox doInBackground(Void... params) {
        MsgBox msgBox = null;
        try {
            String sql = String.format("SELECT * FROM %s WHERE type=%d and ownedUid='%s' ORDER BY time desc limit 1", TableMapper.forClass(MsgBox.class).getTableName(), type, manager.getCurrentUid());
            List<MsgBox> boxes = MessageCache.database.queryRaw(MsgBox.class, sql);
            if (boxes != null && boxes.size() > 0) {
                msgBox = boxes.get(0);
                String userJson = msgBox.getUserJson();
                if (!StringUtils.isEmpty(userJson)) {
                    msgBox.setUserBase(new Gson().fromJson(userJson, UserBase.class));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msgBox;
    }

    @Override
    protected void onPostExecute(MsgBox result) {
        if (callback != null) {
            callback.onResult(result, String.valueOf(type));
        }
    }
}
