package com.app.service;

import android.content.Intent;
import android.net.Uri;

import com.app.ViewIds;
import com.app.chat.ToastUtil;
import com.base.util.Logger;
import com.base.util.http.ResponseCallback;

import java.io.File;

class DownloadListener implements ResponseCallback {
	final DownloadService service;
	final String fileName;
	final long cacheSizeMb;

	DownloadListener(DownloadService service, String fileName, long cacheSizeMb) {
		this.service = service;
		this.fileName = fileName;
		this.cacheSizeMb = cacheSizeMb;
	}

	public void onSuccess(String url, Object obj) {
		if (obj instanceof File) {
			service.notification.contentView.setTextViewText(ViewIds.notificationPercent, "100%");
			service.notification.contentView.setTextViewText(ViewIds.notificationTitle, fileName);
			Uri uri = Uri.fromFile((File) obj);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				service.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			service.notificationManager.cancel(service.notificationId);
			service.stopSelf();
		} else {
			service.notificationManager.cancel(service.notificationId);
			ToastUtil.showToast(cacheSizeMb>5?"下载失败":"空间不足");
			service.stopSelf();
		}
	}

	public void onResponeStart(String url){
		service.notificationManager.notify(service.notificationId, service.notification);
	}


	public void onLoading(String url,long count, long current) {
		if (Logger.debugEnabled) {
			Logger.verbose( "download " + "=onLoading== 下载进度：" + current + "/" + count );
		}
		service.notification.contentView.setTextViewText(ViewIds.notificationPercent, current * 100 / count + "%");
		service.notification.contentView.setProgressBar(ViewIds.notificationProgress, 100, (int)(current * 100 / count), false);
		service.notificationManager.notify(service.notificationId, service.notification);
	}

	public void onFailure(String url, Throwable t, int errorNo, String strMsg) {
		if(errorNo==416) {
			return;
		}
		service.notificationManager.cancel(service.notificationId);
		ToastUtil.showToast(cacheSizeMb>5?"下载失败":"空间不足");
		service.stopSelf();
	}
}
