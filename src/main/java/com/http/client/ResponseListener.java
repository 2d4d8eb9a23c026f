package com.http.client;

/**
 * 异步结果回调：数据取到（或取不到，为null）时回调
 */
public interface ResponseListener<T> {
	void onResponse(T response);
}
