package com.app.db;

import com.app.model.MsgBox;
import com.base.task.BackgroundTask;
import com.base.util.db.table.TableMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载未读的打招呼(type=2)消息盒子的会员id
 */
class UnreadUidLoadTask extends BackgroundTask<Void, Void, List<String>> {

    final MessageCache manager;
    final String uid;
    final ResultCallback<List<String>> callback;

    UnreadUidLoadTask(MessageCache manager, String uid, ResultCallback<List<String>> callback) {
        this.manager = manager;
        this.uid = uid;
        this.callback = callback;
    }

    @Override
    protected List<String> doInBackground(Void... params) {
        List<String> uids = new ArrayList<String>();
        try {
            String sql = String.format("SELECT * FROM %s WHERE type=2 and isRead=0 and ownedUid='%s'", TableMapper.forClass(MsgBox.class).getTableName(), uid);
            List<MsgBox> boxes = MessageCache.database.queryRaw(MsgBox.class, sql);
            if (boxes != null) {
                for (MsgBox box : boxes) {
                    uids.add(box.getUid());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uids;
    }

    @Override
    protected void onPostExecute(List<String> result) {
        if (callback != null) {
            callback.callBack(result);
        }
    }
}
