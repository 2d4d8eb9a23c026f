/*
 * Forwards events to the caller's callback and attaches the original request to a success
 * response, so the receiver can tell which setting was sent. A success whose result is not a
 * SetDisturbStateResponse is not forwarded at all. Start, progress and failure pass through
 * unchanged whenever a callback exists.
 */
package com.app.net;

import com.app.model.request.SetDisturbStateRequest;
import com.app.model.response.SetDisturbStateResponse;
import com.base.util.http.ResponseCallback;

class SetDisturbStateCallback implements ResponseCallback {
	final ResponseCallback callback;
	final RequestApi api;
	final SetDisturbStateRequest request;

	SetDisturbStateCallback(RequestApi api,
			ResponseCallback callback, SetDisturbStateRequest request) {
		this.api = api;
		this.callback = callback;
		this.request = request;
	}

	public void onSuccess(String apiName, Object result) {
		if (callback != null && (result instanceof SetDisturbStateResponse)) {
			SetDisturbStateResponse response = (SetDisturbStateResponse) result;
			response.setRequest(request);
			callback.onSuccess(apiName, result);
		}
	}

	public void onResponeStart(String apiName) {
		if (callback != null) {
			callback.onResponeStart(apiName);
		}
	}

	public void onLoading(String apiName, long bytesWritten, long totalSize) {
		if (callback != null) {
			callback.onLoading(apiName, bytesWritten, totalSize);
		}
	}

	public void onFailure(String apiName, Throwable error, int errorCode,
			String errorMsg) {
		if (callback != null) {
			callback.onFailure(apiName, error, errorCode, errorMsg);
		}
	}
}
