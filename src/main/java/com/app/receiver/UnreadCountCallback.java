/*
 * Receives the notice count requested by PushSaveCallback for types other than 8 and 9, posts it
 * as a MessageCountEvent and sets the launcher badge to it.
 */
package com.app.receiver;

import com.app.chat.EventBusHelper;
import com.app.chat.ToastUtil;
import com.base.util.AppUtils;
import com.app.db.ResultCallback;
import com.app.event.MessageCountEvent;

class UnreadCountCallback implements ResultCallback {

	final PushSaveCallback parent;

	UnreadCountCallback(PushSaveCallback parent) {
		this.parent = parent;
	}

	@Override
	public void callBack(Object args) {
		postUnreadCount((Integer) args);
	}

	public void postUnreadCount(Integer count) {
		EventBusHelper.getInstance().post(new MessageCountEvent(count));
		AppUtils.updateBadge(count);
	}
}
