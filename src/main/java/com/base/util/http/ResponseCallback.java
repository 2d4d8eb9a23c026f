/*
 * Callbacks for one request: onResponeStart from HttpManager.execute, then onLoading, onSuccess or
 * onFailure, mostly from HttpTask.
 */
package com.base.util.http;

public interface ResponseCallback {

	public void onResponeStart(String tag);

	/**
	 * 正在下载
	 */
	public void onLoading(String tag, long total, long current);

	public void onSuccess(String tag, Object object);

	public void onFailure(String tag, Throwable throwable, int statusCode,
			String body);
}
