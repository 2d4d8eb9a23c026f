/*
 * Receives the notice count requested by PushSaveCallback for types 8 and 9, posts it as a
 * MessageCountEvent and sets the launcher badge to it.
 */
package com.app.receiver;

import com.app.chat.EventBusHelper;
import com.app.chat.ToastUtil;
import com.base.util.AppUtils;
import com.app.db.ResultCallback;
import com.app.event.MessageCountEvent;

class ReplyCountCallback implements ResultCallback {

	final PushSaveCallback parent;

	ReplyCountCallback(PushSaveCallback parent) {
		this.parent = parent;
	}

	@Override
	public void callBack(Object args) {
		postReplyCount((Integer) args);
	}

	public void postReplyCount(Integer count) {
		EventBusHelper.getInstance().post(new MessageCountEvent(count));
		AppUtils.updateBadge(count);
	}

}
