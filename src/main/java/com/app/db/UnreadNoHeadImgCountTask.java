package com.app.db;

import com.base.task.BackgroundTask;

/**
 * 统计未读的无头像用户消息盒子数
 */
class UnreadNoHeadImgCountTask extends BackgroundTask<Void, Void, Integer> {

    final MessageCache manager;
    final ResultCallback<Integer> callback;

    UnreadNoHeadImgCountTask(MessageCache manager, ResultCallback<Integer> callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return manager.countMsgBoxes("noHeadImg=1 and isRead=0");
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
