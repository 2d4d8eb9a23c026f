/*
 * Registers with the push service on the worker thread started by ConfigInfoCallback, then logs
 * the token only when debug logging is enabled.
 */
package com.app.net;

import com.app.push.PushRegistrar;
import com.base.util.Logger;

class PushTokenRunnable implements Runnable {
	final ConfigInfoCallback configCallback;

	PushTokenRunnable(ConfigInfoCallback configCallback) {
		this.configCallback = configCallback;
	}

	public void run() {
		PushRegistrar.register();
		if (Logger.debugEnabled) {
			Logger.error("PushSDK", "token:" + PushRegistrar.getToken());
		}
	}
}
