/*
 * Handles the database reload that follows saving new messages. A non-empty first page is added to
 * loadDbMsgCount and delivered with isClear set, while an empty or null page sets intervalTime to
 * 30000.
 */
package com.app.ui.fragment;

import com.app.db.ResultCallback;
import com.app.model.Message;
import com.base.util.Logger;

import java.util.List;

class MessageContenFragmentReloadCallback
    implements ResultCallback<List<Message>>
{

    final MessageContenMessagesSavedCallback parent;

    MessageContenFragmentReloadCallback(MessageContenMessagesSavedCallback parent)
    {
        this.parent = parent;
    }

    @Override
    public void callBack(List<Message> list)
    {
        if(list != null && list.size() > 0)
        {
            parent.fragment.loadDbMsgCount += list.size();
            // isClear is set before onSuccess runs with this list.
            parent.fragment.isClear = true;
            parent.fragment.onSuccess("/msg/getMsgList", list);
        } else
        {
            parent.fragment.intervalTime = 30000L;
            // The trailing 1 tells this log line apart from the one written when a save brings no
            // messages.
            Logger.verbose((new StringBuilder()).append("getUserMsgList intervalTime ").append(1).toString());
        }
    }
}
