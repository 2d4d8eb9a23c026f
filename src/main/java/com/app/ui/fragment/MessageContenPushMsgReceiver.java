/*
 * Broadcast receiver for private-message pushes. It reads the Message from the privateMsg extra
 * and, when it belongs to the user the fragment shows, appends it to the adapter and moves the
 * list to the last row.
 */
package com.app.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.model.Message;
import com.base.util.Logger;

class MessageContenPushMsgReceiver extends BroadcastReceiver {

    final MessageContenFragment fragment;

    MessageContenPushMsgReceiver(MessageContenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents with any other action are ignored.
        if ("com.base.PUSH_PRIVATE_MSG".equals(intent.getAction())) {
            Message privateMsg = (Message)intent.getSerializableExtra("privateMsg");
            if (Logger.debugEnabled) {
                Logger.verbose((new StringBuilder()).append("mPushMsgReceiver privateMsg ").append(privateMsg).toString());
            }

            // Nothing is shown before the adapter exists.
            if (privateMsg != null && fragment.mAdapter != null) {
                // Messages for other users are dropped here.
                if (privateMsg.getUid().equals(fragment.mUid)) {
                    fragment.mAdapter.sendMsg(privateMsg);
                    // With 5 rows after sendMsg, getCount is 5 and row 4 is passed on.
                    int lastPosition = -1 + fragment.mAdapter.getCount();
                    fragment.setListViewTopBottom(lastPosition);
                }
            }
        }
    }
}
