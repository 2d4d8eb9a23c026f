/*
 * Click handler that stops a download shown in a DownloadDialog and closes the dialog.
 */
package com.app.widget.dialog;

import android.view.View;
import android.view.View.OnClickListener;

import com.base.util.http.HttpTask;

class CancelDownloadClickListener implements OnClickListener {

	final DownloadDialog dialog;
	final HttpTask task;

	CancelDownloadClickListener(DownloadDialog dialog, HttpTask task) {
		this.dialog = dialog;
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		// The cancelled flag is set first, so it is already true when the task is cancelled and
		// the dialog is dismissed.
		dialog.setCancelled(true);
		task.cancel(true);
		dialog.dismiss();
	}

}
