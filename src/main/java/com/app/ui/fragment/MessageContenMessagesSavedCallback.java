/*
 * Runs after freshly fetched messages are written to the database. A non-empty list resets
 * lastIndex to the first page and reloads pageNum messages for mUid through the reload callback,
 * while an empty or null list sets intervalTime to 30000 instead.
 */
package com.app.ui.fragment;

import com.app.db.MessageCache;
import com.app.db.SaveCallback;
import com.base.util.Logger;

import java.util.ArrayList;

class MessageContenMessagesSavedCallback
    implements SaveCallback
{

    final MessageContenFragment fragment;
    final ArrayList list;
    final MessageCache db;

    MessageContenMessagesSavedCallback(MessageContenFragment fragment, ArrayList list, MessageCache db)
    {
        this.fragment = fragment;
        this.list = list;
        this.db = db;
    }

    @Override
    public void onSaveOk()
    {
        if(list != null && list.size() > 0)
        {
            // Reload the first page from the database once the new messages are stored
            fragment.lastIndex = 1;
            // The reload callback reaches the fragment through this object's fragment field.
            db.loadUserMessages(fragment.mUid, fragment.lastIndex, fragment.pageNum, new MessageContenFragmentReloadCallback(this));
        } else
        {
            fragment.intervalTime = 30000L;
            // The trailing 2 tells this log line apart from the one written when the reload
            // returns nothing.
            Logger.verbose((new StringBuilder()).append("getUserMsgList intervalTime ").append(2).toString());
        }
    }
}
