package com.app.db;

import com.app.model.MsgBox;
import com.app.model.MsgBoxId;
import com.app.model.UserBase;
import com.base.task.BackgroundTask;
import com.base.util.db.table.TableMapper;
import com.base.util.text.StringUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载会员头像仍锁定的问答(type=6)消息盒子的id, 用于向服务器更新其状态
 */
class LockedUserLoadTask extends BackgroundTask<Void, Void, List<MsgBoxId>> {

    final MessageCache manager;
    final String uid;
    final ResultCallback<List<MsgBoxId>> callback;

    LockedUserLoadTask(MessageCache manager, String uid, ResultCallback<List<MsgBoxId>> callback) {
        this.manager = manager;
        this.uid = uid;
        this.callback = callback;
    }

    @Override
    protected List<MsgBoxId> doInBackground(Void... params) {
        List<MsgBoxId> ids = new ArrayList<MsgBoxId>();
        try {
            String sql = String.format("SELECT * FROM %s WHERE type=6 and ownedUid='%s' ORDER BY time desc", TableMapper.forClass(MsgBox.class).getTableName(), uid);
            List<MsgBox> boxes = MessageCache.database.queryRaw(MsgBox.class, sql);
            if (boxes != null) {
                Gson gson = new Gson();
                for (MsgBox box : boxes) {
                    String userJson = box.getUserJson();
                    if (StringUtils.isEmpty(userJson)) {
                        continue;
                    }
                    UserBase user = gson.fromJson(userJson, UserBase.class);
                    if (user != null && user.getIsLock() == 1) {
                        MsgBoxId id = new MsgBoxId();
                        id.setMsgBoxId(box.getId());
                        id.setUid(box.getUid());
                        ids.add(id);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ids;
    }

    @Override
    protected void onPostExecute(List<MsgBoxId> result) {
        if (callback != null) {
            callback.callBack(result);
        }
    }
}
