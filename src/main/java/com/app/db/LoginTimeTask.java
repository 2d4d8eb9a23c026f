package com.app.db;

import com.base.task.BackgroundTask;
import com.base.util.text.StringUtils;

/**
 * 加载上次成功登陆的时间
 */
class LoginTimeTask extends BackgroundTask<Void, Void, String> {

    final MessageCache manager;
    final ResultCallback callback;

    LoginTimeTask(MessageCache manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Void... params) {
        String result = null;
        try {
            result = manager.loadConfig("loginTime");
            if (StringUtils.isEmpty(result)) {
                result = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        deliverResult(result);
    }

    /** 返回结果 */
    protected void deliverResult(String result) {
        callback.callBack(result);
    }

}
