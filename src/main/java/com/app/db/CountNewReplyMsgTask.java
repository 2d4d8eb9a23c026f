package com.app.db;

import com.app.model.NewReplyMsg;
import com.base.task.BackgroundTask;
import com.base.util.Logger;
import com.base.util.db.query.QueryResult;
import com.base.util.db.table.TableMapper;

/**
 * 获取新的回复消息数任务
 */
class CountNewReplyMsgTask extends BackgroundTask<Void, Void, int[]> {

    final MessageCache manager;

    /** 读取数据库结果通知 */
    final ResultCallback callback;

    CountNewReplyMsgTask(MessageCache manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    protected int[] doInBackground(Void... params) {
        return countNewReplyMsgs();
    }

    @Override
    protected void onPostExecute(int[] result) {
        deliverResult(result);
    }

    protected int[] countNewReplyMsgs() {
        int[] result = null;
        try {
            StringBuilder sql = new StringBuilder();
            sql.append("select (select count(*) from ");
            sql.append(TableMapper.forClass(NewReplyMsg.class).getTableName());
            sql.append(" where isNewMsg=1");
            sql.append(") AS msgCount,(select count(distinct uid) from ");
            sql.append(TableMapper.forClass(NewReplyMsg.class).getTableName());
            sql.append(" where isNewMsg=1");
            sql.append(") AS userCount");
            QueryResult cursor = MessageCache.database.rawQuery(sql.toString());
            result = new int[2];
            if (cursor != null) {
                result[0] = cursor.getInt("msgCount");
                result[1] = cursor.getInt("userCount");
            }
        } catch (Exception e) {
            Logger.info("Test","getNewReplyMsgCount--Exception:"+e.toString());
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * 返回结果
     * 
     * @param result
     *            数据库数据
     */
    protected void deliverResult(int[] result) {
        callback.callBack(result);
    }
}
