package com.app.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.app.LayoutIds;
import com.app.ViewIds;
import com.app.chat.ToastUtil;
import com.app.net.RequestApi;
import com.base.util.Logger;
import com.base.util.file.FileNameUtils;
import com.base.util.text.StringUtils;

import java.io.File;
import java.io.IOException;

public class DownloadService extends Service {

    NotificationManager notificationManager;
    Notification notification;
    int notificationId = 123456;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Logger.error("<----- 创建一个新服务 ----->","<----- 创建一个新服务 ----->");

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notification = new Notification(android.R.drawable.stat_sys_download,"" , System.currentTimeMillis());
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        //自定义布局视图
        notification.contentView = new RemoteViews(getPackageName(), LayoutIds.download_noti);
        //通知被点击时发出的信息
        try {
            notification.contentIntent = PendingIntent.getActivity(this, 0,new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //给自定义视图中控件，赋值（视图，控件，数值）
        notification.contentView.setProgressBar(ViewIds.notificationProgress, 100, 0, false);

    }

    private String url;

    private void startDownload() {
        String dir = FileNameUtils.getDownloadDir(this).getAbsolutePath();

        String saveFilename = FileNameUtils.getFileName(url);
        if(!StringUtils.isEmpty(saveFilename)) {
            File downloadFile = new File(dir, saveFilename);
            if(!downloadFile.exists()) {
                try {
                    downloadFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            String[] args = { "chmod", "644", downloadFile.getPath() };
            ProcessBuilder processBuilder = new ProcessBuilder(args);
            try {
                processBuilder.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
            long diskCacheSize = FileNameUtils.getFileSize(downloadFile);
            if(Logger.debugEnabled) {
                Logger.error("getPath ===>"+downloadFile.getPath()+"diskCacheSize =============== " + diskCacheSize + "="+FileNameUtils.formatSize(diskCacheSize));
            }
            long diskCacheSizeMb = diskCacheSize / 1024 / 1024;

            RequestApi.getInstance().download(url, null, downloadFile.getAbsolutePath(), true, 1000,
                    new DownloadListener(this, saveFilename, diskCacheSizeMb));
        }


    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            url = intent.getStringExtra("url");
            if(Logger.debugEnabled) {
                Logger.debug("onStartCommand download url " + url);
            }
            ToastUtil.showToast("正在下载，升级安装包");
            startDownload();
        } catch (Exception e) {
            Logger.error("<----- 强制关闭进程，系统尝试重启服务,Intent为空  ---->", e.toString());
            notificationManager.cancelAll();
            e.printStackTrace();
        }
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        Logger.error("<------ 下载服务停止 ----->","<------ 下载服务停止 ----->");
    }
}
