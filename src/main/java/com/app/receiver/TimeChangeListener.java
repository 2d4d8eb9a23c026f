/*
 * Callback that TimeChangeReceiver runs when the system time is set.
 */
package com.app.receiver;

public interface TimeChangeListener {
	public void onTimeChanged();
}
