/*
 * Turns download progress into publishProgress(1, tag, total, current) on its HttpTask while a
 * listener is set; done is dropped.
 */
package com.base.util.http;

class ProgressForwarder implements ProgressListener {
	final HttpTask task;
	ProgressForwarder(HttpTask task) {
		this.task = task;
	}

	@Override
	public void onProgress(long totalSize, long currentSize, final boolean done) {
		if (task.listener != null ) {
			task.publishProgress(1,task.tag,totalSize,currentSize);
		}
	}
}
