/*
 * Reduces a send-red-packet response to a single integer for the caller's listener, using 0 when
 * the request fails or the data is unexpected.
 */
package com.app.widget.dialog;

import com.app.model.response.SendRedPacketAndWriteCardResponse;
import com.base.util.http.ResponseCallback;

final class SendRedPacketCallback implements ResponseCallback {
    final com.android.volley.Response.Listener callback;

    SendRedPacketCallback(com.android.volley.Response.Listener callback) {
        this.callback = callback;
    }

    /**
     * Start and loading events are ignored; only the final outcome reaches the listener.
     */
    @Override
    public void onResponeStart(String tag) {
    }

    @Override
    public void onLoading(String tag, long current, long total) {
    }

    @Override
    public void onSuccess(String tag, Object data) {
        // The default of 0 covers a null or wrongly typed result, which matches the failure path.
        int isSucceed = 0;
        if (data != null && data instanceof SendRedPacketAndWriteCardResponse) {
            isSucceed = ((SendRedPacketAndWriteCardResponse) data).getIsSucceed();
        }
        if (callback != null) {
            callback.onResponse(isSucceed);
        }
    }

    @Override
    public void onFailure(String tag, Throwable obj, int i, String str) {
        if (callback != null) {
            callback.onResponse(0);
        }
    }
}
