/*
 * Callback for the immediate poll sent by AlarmReceiver.refreshLoopMessages. Success is logged and
 * passed to the same handleLoopResponse used by the scheduled poll, so both paths update the
 * cursor and notifications alike. Start and progress do nothing, and failure is only logged,
 * leaving retries to the rescheduled loop alarm.
 */
package com.app.receiver;

import com.base.util.Logger;
import com.base.util.http.ResponseCallback;
import com.base.util.file.FileNameUtils;

final class LoopRefreshCallback implements ResponseCallback {

    @Override
    public void onResponeStart(String apiName) {
    }

    @Override
    public void onLoading(String apiName, long count, long current) {
    }

    @Override
    public void onSuccess(String apiName, Object response) {

        if (Logger.debugEnabled) {
            Logger.verbose("loop", "立即刷新轮询消息onSuccess apiName " + apiName + ", object " + response);
            FileNameUtils.writeLog("立即刷新轮询消息onSuccess apiName " + apiName + ", object " + response);
        }
        AlarmReceiver.handleLoopResponse(apiName, response);

    }

    @Override
    public void onFailure(String apiName, Throwable t, int errNo, String strMsg) {
        if (Logger.debugEnabled) {
            Logger.verbose("loop", "onFailure apiName " + apiName + ", strMsg " + strMsg);
            FileNameUtils.writeLog("onFailure apiName " + apiName + ", strMsg " + strMsg);
        }
    }

}
