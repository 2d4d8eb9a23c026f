package com.app.db;

import com.base.task.BackgroundTask;

/**
 * 读取配置(如聊天界面最后一次已加载消息的时间, 键为会员id)
 */
class LastMsgIdTask extends BackgroundTask<Void, Void, String> {

    final MessageCache manager;
    final String key;
    final ResultCallback<String> callback;

    LastMsgIdTask(MessageCache manager, String key, ResultCallback<String> callback) {
        this.manager = manager;
        this.key = key;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            return manager.loadConfig(key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (callback != null) {
            callback.callBack(result);
        }
    }
}
