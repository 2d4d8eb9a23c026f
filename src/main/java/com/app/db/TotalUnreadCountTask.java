package com.app.db;

import com.base.task.BackgroundTask;

/**
 * 统计全部未读消息盒子数
 */
class TotalUnreadCountTask extends BackgroundTask<Void, Void, Integer> {

    final MessageCache manager;
    final ResultCallback<Integer> callback;

    TotalUnreadCountTask(MessageCache manager, ResultCallback<Integer> callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return manager.countMsgBoxes("isRead=0");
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
