/*
 * Drives the progress views of a DownloadDialog from the callbacks of one HTTP download, and asks
 * the system to install the result as an APK once a File arrives. onResponeStart sets the status
 * text. onLoading throttles progress into steps of 10, tracked in the dialog's shared count field,
 * and posts each step to the UI thread through ProgressUpdateRunnable. onSuccess or onFailure ends
 * the flow. The failure text depends on sizeLimit, and in mode 1 the action button is made visible
 * after a failure.
 */
package com.app.widget.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.base.util.Logger;
import com.base.util.http.ResponseCallback;

import java.io.File;

class DownloadCallback implements ResponseCallback {

	final DownloadDialog dialog;
	final TextView statusView;
	final TextView percentView;
	final ProgressBar progressBar;
	final long sizeLimit;
	final int mode;
	final Button actionButton;

	DownloadCallback(DownloadDialog dialog, TextView statusView, TextView percentView, ProgressBar progressBar, long sizeLimit, int mode,
			Button actionButton) {
		this.dialog = dialog;
		this.statusView = statusView;
		this.percentView = percentView;
		this.progressBar = progressBar;
		this.sizeLimit = sizeLimit;
		this.mode = mode;
		this.actionButton = actionButton;
	}

	@Override
	public void onSuccess(String url, Object data) {
		// Only a File result counts as success; any other data object takes the failure branch
		// below.
		if (data instanceof File) {
			statusView.setText("下载完成");
			percentView.setText("100%");
			// Adds 100 to whatever progress the bar already shows.
			progressBar.incrementProgressBy(100);
			File file = (File) data;
			Uri uri = Uri.fromFile(file);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			// startActivity can throw, for example when no activity handles the intent. The
			// exception is printed and the dialog still closes.
			try {
				dialog.getActivity().startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			dialog.dismiss();
		} else {
			// A sizeLimit above 5 shows "download failed"; 5 or less shows "not enough space".
			statusView.setText(sizeLimit > 5 ? "下载失败" : "空间不足");
			if (mode == 1 && actionButton.getVisibility() != View.VISIBLE) {
				actionButton.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onLoading(String url, long total, long current) {
		if (Logger.debugEnabled) {
			Logger.verbose("download =onLoading== 下载进度：" + current + "/" + total);
		}
		// The first call always fires while count is 0. After that, a call fires only when the
		// percentage minus 10 exceeds count. Example: count 10, total 1000, current 250 gives 25,
		// and 25 - 10 = 15 > 10, so count goes to 20. Each firing raises count by only 10, however
		// far the percentage jumped.
		if (dialog.count == 0 || ((int) (current * 100 / total) - 10) > dialog.count) {
			dialog.count += 10;
			try {
				// The views are touched only from the posted runnable, which reads count when it
				// runs.
				dialog.getActivity().runOnUiThread(new ProgressUpdateRunnable(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFailure(String url, Throwable e, int statusCode, String responseBody) {
		// 416: 请求范围不符合要求
		if (statusCode != 416) {
			// Any status other than 416 gets the same failure text and button handling as
			// onSuccess. A 416 leaves the views unchanged.
			statusView.setText(sizeLimit > 5 ? "下载失败" : "空间不足");
			if (mode == 1 && actionButton.getVisibility() != View.VISIBLE) {
				actionButton.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onResponeStart(String url) {
		statusView.setText("正在更新请稍后...");
	}

}
