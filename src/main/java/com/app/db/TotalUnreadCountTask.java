package com.app.db;

import com.base.task.BackgroundTask;

/**
 * 统计全部未读消息盒子数
 */
class TotalUnreadCountTask extends BackgroundTask<Void, Void, Integer> {

    final MessageCache manager;
    final ResultCallback<Integer> callback;
    /** 消息盒子的查询条件 */
    final String query;

    TotalUnreadCountTask(MessageCache manager, ResultCallback<Integer> callback) {
        this(manager, callback, "isRead=0");
    }

    /** 按查询条件 query 处理消息盒子 */
    TotalUnreadCountTask(MessageCache manager, ResultCallback<Integer> callback, String query) {
        this.manager = manager;
        this.callback = callback;
        this.query = query;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return manager.countMsgBoxes(query);
    }

    @Override
    protected void onPostExecute(Integer result) {
        deliverResult(result);
    }

    /** 返回结果 */
    protected void deliverResult(Integer result) {
        if (callback != null) {
            callback.callBack(result);
        }
    }
}
