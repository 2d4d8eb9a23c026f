package com.app.ui.activity;

import com.app.db.SaveCallback;

class MsgBoxSaveCallback implements SaveCallback {
    final HomeActivityClosure11 msgBoxListener;

    MsgBoxSaveCallback(HomeActivityClosure11 listener) {
        this.msgBoxListener = listener;
    }

    @Override
    public void onSaveOk() {
        this.msgBoxListener.messageCache.countNotices(new UnreadCountCallback(this));
        if(this.msgBoxListener.homeActivity.myself.getGender() != 1) {
            this.msgBoxListener.homeActivity.refreshHeadMenu();
        }
    }
}
