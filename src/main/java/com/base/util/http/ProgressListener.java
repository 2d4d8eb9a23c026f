/*
 * Receives bytes written against an expected total (-1 when unknown) and whether copying ended.
 */
package com.base.util.http;

public interface ProgressListener {
	void onProgress(long total, long current, final boolean done);
}
