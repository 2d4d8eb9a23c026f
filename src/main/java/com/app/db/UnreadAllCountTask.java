package com.app.db;

import com.base.task.BackgroundTask;

/**
 * 免打扰过滤: 把全部的未读消息盒子置为已读, 返回处理的条数
 */
class UnreadAllCountTask extends BackgroundTask<Void, Void, Integer> {

    final MessageCache manager;
    final FilterCallback callback;
    /** 消息盒子的查询条件 */
    final String query;

    UnreadAllCountTask(MessageCache manager, FilterCallback callback) {
        this(manager, callback, "isRead=0");
    }

    /** 按查询条件 query 处理消息盒子 */
    UnreadAllCountTask(MessageCache manager, FilterCallback callback, String query) {
        this.manager = manager;
        this.callback = callback;
        this.query = query;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        try {
            return manager.markMsgBoxesRead(query);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        if (callback != null) {
            callback.onFilterOk(result);
        }
    }
}
