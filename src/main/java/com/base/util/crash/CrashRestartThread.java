/*
 * Shows the application-error toast from a new thread that prepares its own Looper.
 */
package com.base.util.crash;

import android.os.Looper;

import com.base.StringRes;
import com.base.util.AppUtils;

class CrashRestartThread extends Thread {
	final CrashHandler handler;

	CrashRestartThread(CrashHandler handler) {
		super();
		this.handler = handler;
	}

	@Override
	public void run() {
		try {// 子线程中显示Toast需要Looper
			Looper.prepare();
			AppUtils.showShortToastRes(StringRes.str_application_error);
			// loop blocks, keeping this thread alive to show the toast until restartApp ends the
			// process.
			Looper.loop();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (java.lang.NoSuchMethodError noSuchMethodError) {
			noSuchMethodError.printStackTrace();
		}
	}

}
