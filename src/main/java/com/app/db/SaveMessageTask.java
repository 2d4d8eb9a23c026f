/*
 * A background task behind MessageCache.saveMessage. It stores a copy of a single message with its
 * sub-objects turned into JSON and its send type set to 2. The optional SaveCallback is called
 * from onPostExecute.
 */
package com.app.db;

import com.app.model.Message;
import com.base.task.BackgroundTask;

class SaveMessageTask extends BackgroundTask<Void, Void, Object> {
    final MessageCache owner;
    final Message message;
    final SaveCallback callback;

    SaveMessageTask(MessageCache owner, Message message, SaveCallback callback) {
        this.owner = owner;
        this.message = message;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Void... voids) {
        return saveMessageInBackground((Void[]) voids);
    }

    protected Void saveMessageInBackground(Void... params) {
        if (message != null) {
            Message msg = null;
            try {
                // A clone keeps the caller's object from being changed. If cloning throws or
                // returns null, the original is changed and saved instead.
                msg = message.clone();
            } catch (Exception e) {
                msg = message;
            }

            if (msg == null) {
                msg = message;
            }

            owner.serializeMessageFields(msg);
            msg.setSendType(2);
            // The message's uid is passed as the key argument, as SaveUserMessagesTask also does.
            MessageCache.database.save(msg, msg.getUid(), Message.class);
        }

        return null;
    }

    protected void onPostExecute(Object result) {
        // The callback runs even when the message was null and nothing was saved.
        if (callback != null) {
            callback.onSaveOk();
        }

    }
}
