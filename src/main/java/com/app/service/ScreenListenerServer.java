package com.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.app.receiver.AlarmReceiver;
import com.app.receiver.TimeChangeWatcher;
import com.base.util.Logger;
import com.base.util.file.FileNameUtils;

public class ScreenListenerServer extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}


	@Override
	public void onCreate() {
		super.onCreate();
		if(Logger.debugEnabled) {
			Logger.error("loop", "ScreenListenerServer OnCreate");
			FileNameUtils.writeLog("ScreenListenerServer Service OnCreate");
		}

		//set startAlarm Time and operation
		AlarmReceiver.setAlarmTime();
		AlarmReceiver.cancelLoopAlarm();
		AlarmReceiver.startLoopAlarm();
		//re-arm the alarms when the time changes
		new TimeChangeWatcher(getApplicationContext()).setListener(new RestartListener(this));

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(Logger.debugEnabled) {
			Logger.error("loop", "ScreenListenerServer onStartCommand " + startId);
			FileNameUtils.writeLog("ScreenListenerServer onStartCommand " + startId);
		}
		return Service.START_STICKY;
	}

	@Override
	public void onDestroy() {
		if(Logger.debugEnabled) {
			Logger.error("loop", "ScreenListenerServer onDestroy");
			FileNameUtils.writeLog("ScreenListenerServer onDestroy");
		}
		// ask the receiver to start the service again
		stopForeground(true);
		sendBroadcast(new Intent("com.aahl.dfreceiver.restart"));
		super.onDestroy();
	}
}
