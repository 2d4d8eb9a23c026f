package com.app.data;

import static org.junit.Assert.assertEquals;

import com.app.Journeys;
import com.app.ServerTestCase;
import com.app.db.MessageCache;
import com.app.db.ResultCallback;
import com.app.model.Message;
import com.app.model.db.DBTask;

import java.util.List;

import org.junit.Test;

/** The local store a logged-in user's screens rest on: messages and the login task in SQLite. */
public class LocalStoreTest extends ServerTestCase {

    @Test
    public void messagesAndTheLoginTaskAreStoredAndReadBack() throws Exception {
        Journeys.registerNewUser(0);
        MessageCache cache = MessageCache.getInstance();
        Message msg = new Message();
        msg.setId("m1");
        msg.setUid("42");
        msg.setContent("你好");
        msg.setCreateDate("2026-12-10 10:00:00");
        cache.saveMessage(msg);
        final List<?>[] read = new List<?>[1];
        waitFor("the message back from SQLite", () -> {
            cache.loadUserMessages("42", 1, 20, new ResultCallback<List<Message>>() {
                public void callBack(List<Message> result) {
                    read[0] = result;
                }
            });
            return read[0] != null && read[0].size() == 1;
        });
        assertEquals("你好", ((Message) read[0].get(0)).getContent());

        DBTask task = new DBTask();
        task.setShowSayHelloDialogCount(3);
        cache.saveLoginTime("2026-12-10 09:00:00");
        cache.saveTask(task, "2026-12-10 09:00:00");
        waitFor("the login task back", () -> cache.loadLoginTask() != null);
        assertEquals(3, cache.loadLoginTask().getShowSayHelloDialogCount());
    }
}
