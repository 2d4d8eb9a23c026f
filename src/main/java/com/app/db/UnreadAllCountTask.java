package com.app.db;

import com.base.task.BackgroundTask;

/**
 * 免打扰过滤: 把全部的未读消息盒子置为已读, 返回处理的条数
 */
class UnreadAllCountTask extends BackgroundTask<Void, Void, Integer> {

    final MessageCache manager;
    final FilterCallback callback;

    UnreadAllCountTask(MessageCache manager, FilterCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        try {
            return manager.markMsgBoxesRead("isRead=0");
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
