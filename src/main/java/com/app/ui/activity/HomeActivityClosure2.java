package com.app.ui.activity;

import com.app.chat.EventBusHelper;
import com.app.db.ResultCallback;
import com.app.event.MessageCountEvent;

class HomeActivityClosure2 implements ResultCallback<Integer> {
    final HomeActivity homeActivity;

    HomeActivityClosure2(HomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void callBack(Integer result) {
        MessageCountEvent holder = new MessageCountEvent(result);
        EventBusHelper.getInstance().post(holder);
    }
}
