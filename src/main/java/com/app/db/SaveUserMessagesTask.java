/*
 * A background task behind MessageCache.saveUserMessages. It stamps each received message with the
 * contact's uid, serializes its sub-objects through MessageCache.serializeMessageFields and saves
 * it. It also records the contact's last message id as a config entry.
 */
package com.app.db;

import com.app.model.Message;
import com.app.model.UserBase;
import com.base.task.BackgroundTask;
import com.base.util.text.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

class SaveUserMessagesTask extends BackgroundTask<Void, Void, Object> {
    final MessageCache owner;
    final ArrayList messages;
    /**
     * Must be non-null, since its id is read. MessageCache.saveUserMessages returns early when the
     * member is null.
     */
    final UserBase user;
    final String lastMsgId;
    final SaveCallback callback;

    SaveUserMessagesTask(MessageCache owner, ArrayList messages, UserBase user, String lastMsgId, SaveCallback callback) {
        this.owner = owner;
        this.messages = messages;
        this.user = user;
        this.lastMsgId = lastMsgId;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Void... voids) {
        return saveUserMessagesInBackground((Void[]) voids);
    }

    protected Void saveUserMessagesInBackground(Void... params) {
        // An empty or null list skips every step, including saving lastMsgId.
        if (messages != null && messages.size() > 0) {
            String uid = user.getId();
            if (!StringUtils.isEmpty(lastMsgId)) {
                // The config key joins the prefix and the uid. For example, uid 42 gives
                // lastMsgId_42. The value is written on a separate thread.
                owner.saveConfigAsync("lastMsgId_" + uid, lastMsgId);
            }

            Iterator iterator = messages.iterator();

            while(iterator.hasNext()) {
                Message msg = (Message)iterator.next();
                if (msg != null) {
                    // The caller's Message objects are changed in place. Unlike SaveMessageTask,
                    // no clone is made here.
                    msg.setUid(uid);
                    owner.serializeMessageFields(msg);
                    MessageCache.database.save(msg, uid, Message.class);
                }
            }
        }

        return null;
    }

    protected void onPostExecute(Object result) {
        // Called whether or not anything was saved.
        if (callback != null) {
            callback.onSaveOk();
        }

    }
}
