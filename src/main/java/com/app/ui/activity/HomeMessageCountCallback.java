/*
 * Turns an unread message count from a result callback into a MessageCountEvent and posts it on
 * the app's event bus. The stored home activity is never read.
 */
package com.app.ui.activity;

import com.app.chat.EventBusHelper;
import com.app.db.ResultCallback;
import com.app.event.MessageCountEvent;

class HomeMessageCountCallback implements ResultCallback<Integer> {
    final HomeActivity homeActivity;

    HomeMessageCountCallback(HomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void callBack(Integer result) {
        MessageCountEvent event = new MessageCountEvent(result);
        EventBusHelper.getInstance().post(event);
    }
}
