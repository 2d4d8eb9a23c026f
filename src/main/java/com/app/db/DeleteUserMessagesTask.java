/*
 * A background task started by MessageCache.deleteUserMessages. It deletes every Message row
 * stored for one contact uid, then calls the optional SaveCallback from onPostExecute.
 */
package com.app.db;

import com.app.model.Message;
import com.base.task.BackgroundTask;

class DeleteUserMessagesTask extends BackgroundTask<Void, Void, Object> {
    final MessageCache owner;
    final String uid;
    final SaveCallback callback;

    DeleteUserMessagesTask(MessageCache owner, String uid, SaveCallback callback) {
        this.owner = owner;
        this.uid = uid;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Void... voids) {
        return deleteMessagesInBackground((Void[]) voids);
    }

    protected Object deleteMessagesInBackground(Void... params) {
        // Single quotes are doubled so the uid stays inside the SQL literal. For example, a'b
        // becomes uid='a''b'. A null uid becomes the text null.
        String where = String.format("uid='%s'", String.valueOf(uid).replace("'", "''"));
        MessageCache.database.deleteWhere(Message.class, where);
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (callback != null) {
            callback.onSaveOk();
        }

    }
}
