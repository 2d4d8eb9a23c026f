package com.app.service;

import com.app.receiver.AlarmReceiver;
import com.app.receiver.TimeChangeListener;
import com.base.util.Logger;
import com.base.util.file.FileNameUtils;

class RestartListener implements TimeChangeListener {
	final ScreenListenerServer service;

	RestartListener(ScreenListenerServer service) {
		this.service = service;
	}
	@Override
	public void onTimeChanged() {
		//when current Time Changed and re-set startAlarm Time and operation
		AlarmReceiver.setAlarmTime();
		AlarmReceiver.cancelLoopAlarm();
		AlarmReceiver.startLoopAlarm();
		if(Logger.debugEnabled) {
			Logger.error("loop","ScreenListenerServer Service onRestart重启定时");
			FileNameUtils.writeLog("ScreenListenerServer Service onRestart重启定时");
		}
	}
}
