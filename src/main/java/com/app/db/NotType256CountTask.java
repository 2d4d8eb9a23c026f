package com.app.db;

import com.base.task.BackgroundTask;

/**
 * 统计除打招呼、系统(type=5)、问答外的消息盒子数
 */
class NotType256CountTask extends BackgroundTask<Void, Void, Integer> {

    final MessageCache manager;
    final ResultCallback<Integer> callback;

    NotType256CountTask(MessageCache manager, ResultCallback<Integer> callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return manager.countMsgBoxes("type not in (2,5,6)");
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
