/*
 * After message boxes are saved, it asks the message cache to count notices, which posts the count
 * through UnreadCountCallback. It then refreshes the head menu unless the user's gender is 1.
 */
package com.app.ui.activity;

import com.app.db.SaveCallback;

class MsgBoxSaveCallback implements SaveCallback {
    final HomeMsgBoxListCallback msgBoxListener;

    MsgBoxSaveCallback(HomeMsgBoxListCallback listener) {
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
