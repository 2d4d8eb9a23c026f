/*
 * Handles the reply to the message-box list request. On success for "/msg/getMsgBoxList" with the
 * expected response type, it stores the last message time and box id in preferences and sets the
 * app's unread friend-message count. It then saves any returned boxes to the message cache, whose
 * save callback recounts notices. Start, progress and failure are all ignored.
 */
package com.app.ui.activity;

import com.app.AAHLApplication;
import com.app.prefs.AppPreferences;
import com.app.db.MessageCache;
import com.app.model.MsgBox;
import com.app.model.response.GetMsgBoxListResponse;
import com.base.util.http.ResponseCallback;

import java.util.ArrayList;

class HomeMsgBoxListCallback implements ResponseCallback {
    final HomeActivity homeActivity;
    final MessageCache messageCache;

    HomeMsgBoxListCallback(HomeActivity activity, MessageCache cache) {
        this.homeActivity = activity;
        this.messageCache = cache;
    }

    @Override
    public void onSuccess(String apiName, Object result) {
        if("/msg/getMsgBoxList".equals(apiName) && result instanceof GetMsgBoxListResponse) {
            GetMsgBoxListResponse resp = (GetMsgBoxListResponse)result;
            AppPreferences prefs = AppPreferences.getContext();
            prefs.setMessageTime(resp.getLastTime());
            prefs.setMessageBoxId(resp.getLastMsgBoxId());
            AAHLApplication.getInstance().setFriendMsgUnreadNum(resp.getFriendMsgUnreadNum());
            ArrayList<MsgBox> msgBoxes = resp.getListMsgBox();
            // A null or empty list skips the save, so no recount follows. The time, box id and
            // unread count are still updated.
            if(msgBoxes != null && msgBoxes.size() > 0) {
                this.messageCache.saveMessageBoxes(msgBoxes, new MsgBoxSaveCallback(this));
            }
        }

    }

    @Override
    public void onResponeStart(String apiName) {
    }

    @Override
    public void onLoading(String apiName, long count, long current) {
    }

    @Override
    public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
    }
}
