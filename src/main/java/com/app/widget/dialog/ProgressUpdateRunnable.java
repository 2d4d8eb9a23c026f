/*
 * DownloadCallback posts this to the UI thread to show the dialog's count as a percentage and
 * advance the bar by 10.
 */
package com.app.widget.dialog;

class ProgressUpdateRunnable implements Runnable {

	final DownloadCallback owner;

	ProgressUpdateRunnable(DownloadCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.percentView.setText(owner.dialog.count + "%");
		owner.progressBar.incrementProgressBy(10);
	}

}
