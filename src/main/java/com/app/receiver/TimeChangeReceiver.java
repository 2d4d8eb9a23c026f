/*
 * Broadcast receiver that reacts only to ACTION_TIME_CHANGED. It logs the change when debug
 * logging is on and then calls the watcher's current listener.
 */
package com.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.base.util.Logger;
import com.base.util.file.FileNameUtils;

class TimeChangeReceiver extends BroadcastReceiver {

	final TimeChangeWatcher watcher;
	
	TimeChangeReceiver(TimeChangeWatcher watcher) {
		this.watcher = watcher;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(Intent.ACTION_TIME_CHANGED.equals(action)){
			if(Logger.debugEnabled) {
				Logger.error("loop", "AlarmReceiver TimeChangeBroadcastReceiver时间改变了");
				FileNameUtils.writeLog("AlarmReceiver TimeChangeBroadcastReceiver时间改变了");
			}
			// The listener is read from the watcher at each broadcast, so a later setListener
			// takes effect, and a null listener is skipped.
			if(watcher.listener != null){
				watcher.listener.onTimeChanged();
			}
		}
	}

}
