/*
 * Receives the reply counts loaded after a new reply is saved and posts the reply count as a
 * LevelHolder event. When the app is in the background with push on, it also shows a type 4
 * notification.
 */
package com.app.receiver;

import com.app.chat.EventBusHelper;
import com.app.chat.ToastUtil;
import com.base.util.AppUtils;
import com.app.db.ResultCallback;
import com.app.event.LevelHolder;
import com.base.util.Logger;

class ReplyCountResult implements ResultCallback {

	final ReplyNotifyCallback parent;

	ReplyCountResult(ReplyNotifyCallback parent) {
		this.parent = parent;
	}

	@Override
	public void callBack(Object args) {
		onCountsLoaded((int[]) args);
	}

	public void onCountsLoaded(int[] counts) {
		if(counts != null) {
			// counts[0] holds the number of new replies, counts[1] the number of senders
			int userCount = counts[1];
			int newMessageCount = counts[0];
			EventBusHelper.getInstance().post(new LevelHolder(newMessageCount));
			if(Logger.debugEnabled) {
				Logger.debug("JPush", "用户数：" + userCount + ", 消息数：" + newMessageCount);
				Logger.debug("JPush", "!Tools.isRunningForeground() && pref.isOpenLoopPush() " + (!AppUtils.isAppInForeground() && parent.accountState.isOpenNewMessagePush()));
			}
			if(!AppUtils.isAppInForeground() && parent.accountState.isOpenNewMessagePush()) {
				String countFormat = parent.countFormat;
				String message = null;
				// More than one sender gets a fixed summary naming both counts. Otherwise the push
				// text from handlePush is used as a format for the reply count; for example,
				// counts {3, 1} with format "%d" give "3".
				if(userCount > 1) {
					StringBuilder sb = new StringBuilder();
					sb.append(userCount).append("个异性发来").append(newMessageCount).append("条新回复");
					message = sb.toString();
				}else {
					// A null or malformed format makes String.format throw, and a fixed sentence
					// with the count is used instead.
					try {
						message = String.format(countFormat, newMessageCount);
					}catch(Exception e) {
						message = "有" + newMessageCount + "条新回复，请查看";
					}
				}
				PushNotifier.showNotification(4, parent.title, message, null);
			}
		}
	}

}
