/*
 * Runs after a new reply is saved and asks MessageCache for the badge counts, which
 * ReplyCountResult turns into an event and a notification. It holds the title and count format
 * that step needs.
 */
package com.app.receiver;

import com.app.prefs.AppPreferences;
import com.app.db.MessageCache;
import com.app.db.SaveCallback;

final class ReplyNotifyCallback implements SaveCallback {

	final MessageCache msgManager;
	final AppPreferences accountState;
	final String countFormat;
	final String title;

	ReplyNotifyCallback(MessageCache msgManager, AppPreferences pref, String countFormat, String title) {
		this.msgManager = msgManager;
		this.accountState = pref;
		this.countFormat = countFormat;
		this.title = title;
	}

	@Override
	public void onSaveOk() {
		msgManager.loadBadgeCounts(new ReplyCountResult(this));
	}

}
