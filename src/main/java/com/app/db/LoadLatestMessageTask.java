package com.app.db;

import com.app.model.Message;
import com.base.task.BackgroundTask;
import com.base.util.db.table.TableMapper;
import com.google.gson.Gson;

import java.util.List;

/**
 * 加载聊天记录数据
 */
class LoadLatestMessageTask extends BackgroundTask<Void, Void, List<Message>> {

    final MessageCache manager;
    final String uid;
    final ResultCallback callback;

    LoadLatestMessageTask(MessageCache manager, String uid, ResultCallback callback) {
        this.manager = manager;
        this.uid = uid;
        this.callback = callback;
    }

    @Override
    protected List<Message> doInBackground(Void... params) {
        return loadLatestMessage();
    }

    @Override
    protected void onPostExecute(List<Message> result) {
        deliverResult(result);
    }

    protected List<Message> loadLatestMessage() {
        List<Message> result = null;
        try {
            StringBuilder sql = new StringBuilder();
            sql.append("SELECT * FROM (SELECT * FROM ");
            sql.append(TableMapper.forClass(Message.class).getTableName());
            sql.append(" WHERE uid='%s' and isLocationText!=1");
            sql.append(" ORDER BY createDate desc");
            sql.append(" limit %d,%d) ORDER BY createDate desc");
            // 转义单引号, 防止拼接SQL出错
            String safeUid = uid == null ? null : uid.replace("'", "''");
            String querySql = String.format(sql.toString(), safeUid, 0, 1);
            result = MessageCache.database.queryRaw(Message.class, querySql);
            if (result != null && result.size() > 0) {
                Gson gson = new Gson();
                for (Message message : result) {
                    manager.deserializeMessageFields(gson, message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * 返回结果
     * @param result
     *            数据库数据
     */
    protected void deliverResult(List<Message> result) {
        Message message = null;
        if (result != null && result.size() > 0) {
            message = result.get(0);
        }

        callback.callBack(message);
    }

}
