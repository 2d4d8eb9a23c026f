/*
 * A background task started by MessageCache.loadUserMessages. It reads one page of a contact's
 * chat history, rebuilds each message's JSON-backed fields through
 * MessageCache.deserializeMessageFields, and hands the list to the ResultCallback in
 * onPostExecute.
 */
package com.app.db;

import com.app.model.Message;
import com.base.task.BackgroundTask;
import com.base.util.Logger;
import com.base.util.db.table.TableMapper;
import com.google.gson.Gson;

import java.util.Iterator;
import java.util.List;

class LoadUserMessagesTask extends BackgroundTask<Void, Void, Object> {
     final MessageCache owner;
     final String uid;
     final int page;
     final int pageSize;
     final ResultCallback callback;

    LoadUserMessagesTask(MessageCache owner, String uid, int page, int pageSize, ResultCallback callback) {
        this.owner = owner;
        this.uid = uid;
        this.page = page;
        this.pageSize = pageSize;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Void... voids) {
        return queryUserMessages((Void[]) voids);
    }

    protected List<Message> queryUserMessages(Void... params) {
        List messages = null;

        try {
            // The inner query takes the newest rows and the outer query puts them back into
            // ascending time order. Pages start at 1. For example, page 3 with pageSize 20 gives
            // limit 40,20, which is the 41st to 60th newest rows, shown oldest first. Rows with
            // isLocationText=1 are left out.
            String sql = String.format("SELECT * FROM (SELECT * FROM %s WHERE uid='%s' and isLocationText!=1 ORDER BY createDate desc limit %d,%d) ORDER BY createDate", new Object[]{TableMapper.forClass(Message.class).getTableName(), String.valueOf(uid).replace("'", "''"), (page - 1) * pageSize, pageSize});
            messages = MessageCache.database.queryRaw(Message.class, sql);
            if (Logger.debugEnabled) Logger.error("getUserMsgList获取会员：" + uid + "的聊天记录list size " + (messages != null ? messages.size() : 0));
            if (messages != null && messages.size() > 0) {
                Gson gson = new Gson();
                Iterator iterator = messages.iterator();

                while(iterator.hasNext()) {
                    Message msg = (Message)iterator.next();
                    // A JSON parse failure here is caught below. The whole page is then returned
                    // as null, not as a partial list.
                    owner.deserializeMessageFields(gson, msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            messages = null;
        }

        return messages;
    }

    @Override
    protected void onPostExecute(Object result) {
        onMessagesLoaded((List<Message>) result);
    }

    protected void onMessagesLoaded(List<Message> messages) {
        // The callback is called with no null check, so a callback must be given. It may receive
        // null on failure or an empty list.
        callback.callBack(messages);
    }
}
