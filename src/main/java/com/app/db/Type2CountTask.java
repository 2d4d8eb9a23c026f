package com.app.db;

import com.base.task.BackgroundTask;

/**
 * 统计打招呼(type=2)消息盒子总数
 */
class Type2CountTask extends BackgroundTask<Void, Void, Integer> {

    final MessageCache manager;
    final ResultCallback<Integer> callback;

    Type2CountTask(MessageCache manager, ResultCallback<Integer> callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return manager.countMsgBoxes("type=2");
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
