package com.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.base.util.Logger;
import com.base.util.file.FileNameUtils;

public class DfService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        if(Logger.debugEnabled) {
            Logger.error("loop", "DfService onCreate");
            FileNameUtils.writeLog("DfService onCreate");
        }
        sendBroadcast(new Intent("com.aahl.dfreceiver.restart"));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(Logger.debugEnabled) {
            Logger.error("loop", "DfService onStartCommand");
            FileNameUtils.writeLog("DfService onStartCommand");
        }
        return super.onStartCommand(intent, START_STICKY, startId);
    }

    @Override
    public void onDestroy() {
        if (Logger.debugEnabled) {
            Logger.error("loop", "DfService onDestroy");
            FileNameUtils.writeLog("DfService onDestroy");
        }
        // ask the receiver to start the service again
        stopForeground(true);
        sendBroadcast(new Intent("com.aahl.dfreceiver.restart"));
        super.onDestroy();

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
