/*
 * Owns a TimeChangeReceiver and registers it for time-change broadcasts on the given context; the
 * receiver reads the listener field back from this watcher.
 */
package com.app.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class TimeChangeWatcher {

	private Context context;
	private TimeChangeReceiver timeReceiver;
	TimeChangeListener listener;
	
	public TimeChangeWatcher(Context context) {
		this.context = context;
		timeReceiver = new TimeChangeReceiver(this);
	}
	
	/**
	 * Registration happens here, so no broadcasts arrive before a listener is set.
	 */
	public void setListener(TimeChangeListener listener) {
		this.listener = listener;
		registerTimeReceiver();
	}
	
	private void registerTimeReceiver() {
		  IntentFilter filter = new IntentFilter();
	     filter.addAction(Intent.ACTION_TIME_CHANGED);
	    context.registerReceiver(timeReceiver, filter);
	}
}
