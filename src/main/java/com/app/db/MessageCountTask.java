package com.app.db;

import com.app.model.Message;
import com.base.task.BackgroundTask;
import com.base.util.db.query.QueryResult;
import com.base.util.db.table.TableMapper;

/**
 * 统计与某会员的聊天记录条数
 */
class MessageCountTask extends BackgroundTask<Void, Void, Integer> {

    final MessageCache manager;
    final String userId;
    final ResultCallback<Integer> callback;

    MessageCountTask(MessageCache manager, String userId, ResultCallback<Integer> callback) {
        this.manager = manager;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        int count = 0;
        try {
            String sql = String.format("select count(*) from %s where uid='%s'", TableMapper.forClass(Message.class).getTableName(), String.valueOf(userId).replace("'", "''"));
            QueryResult queryResult = MessageCache.database.rawQuery(sql);
            if (queryResult != null) {
                count = queryResult.getInt("count(*)");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    @Override
    protected void onPostExecute(Integer result) {
        if (callback != null) {
            callback.callBack(result);
        }
    }
}
