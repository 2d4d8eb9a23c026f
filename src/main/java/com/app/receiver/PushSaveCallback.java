/*
 * Runs after handlePush's message boxes are saved. It requests a fresh notice count, which goes to
 * ReplyCountCallback for types 8 and 9 and to UnreadCountCallback for other types. If new-message
 * push is on, it notifies while the app is in the background and posts a BoolFlag event. The push
 * is stored in DBHeadMenu whatever the setting.
 */
package com.app.receiver;

import com.app.chat.ToastUtil;
import com.base.util.AppUtils;
import com.app.prefs.AppPreferences;
import com.app.db.MessageCache;
import com.app.db.SaveCallback;
import com.app.event.BoolFlag;
import com.app.model.MsgBox;
import com.app.model.PushMsg;
import com.app.model.db.DBHeadMenu;
import com.app.chat.EventBusHelper;

final class PushSaveCallback implements SaveCallback {

	final int type;
	final MessageCache msgManager;
	final AppPreferences accountState;
	final String title;
	final String text;
	final MsgBox msgBox;
	final PushMsg pushMsg;


	PushSaveCallback(int type, MessageCache msgManager, AppPreferences pref, String title, String text, MsgBox msgBox, PushMsg pushMsg) {
		this.type = type;
		this.msgManager = msgManager;
		this.accountState = pref;
		this.title = title;
		this.text = text;
		this.msgBox = msgBox;
		this.pushMsg = pushMsg;
	}

	@Override
	public void onSaveOk() {
		if(type == 9 || type == 8) {
			msgManager.countNotices(new ReplyCountCallback(this));
			if(accountState.isOpenNewMessagePush()) {
				if(!AppUtils.isAppInForeground()) {
					// The notification avatar comes from the saved box's user.
					PushNotifier.showNotification(type, title, text, msgBox.getUserBase());
				}
				EventBusHelper.getInstance().post(new BoolFlag());
			}
		}else {
			msgManager.countNotices(new UnreadCountCallback(this));
			if(accountState.isOpenNewMessagePush()) {
				if(!AppUtils.isAppInForeground()) {
					PushNotifier.showNotification(type, title, text, msgBox.getUserBase());
				}
				EventBusHelper.getInstance().post(new BoolFlag());
			}
		}
		DBHeadMenu.Tool.save(pushMsg);
	}
}
