/*
 * Runs once the stored config is read after local messages were found, recording the last message
 * id and passing the list on as a message-list result.
 */
package com.app.ui.fragment;

import com.app.db.ResultCallback;
import com.base.util.text.StringUtils;

import java.util.List;

class MessageContenFragmentLastMsgIdCallback
    implements ResultCallback<String>
{

    final MessageContenLocalMessagesCallback parent;
    final List list;

    MessageContenFragmentLastMsgIdCallback(MessageContenLocalMessagesCallback parent, List list)
    {
        this.parent = parent;
        this.list = list;
    }

    @Override
    public void callBack(String s)
    {
        // A null or empty id keeps the lastMsgId the fragment already had.
        if(!StringUtils.isEmpty(s))
            parent.fragment.lastMsgId = s;
        parent.fragment.loadDbMsgCount += list.size();
        parent.fragment.isFirstLoad = true;
        parent.fragment.onSuccess("/msg/getMsgList", list);
    }
}
