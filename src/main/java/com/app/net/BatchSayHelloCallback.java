/*
 * Wraps the caller's callback for batch greetings. A successful batch adds the number of target
 * uids to the say-hello count. Start, success and failure events are then passed on, with failure
 * text on the batch path rewritten by handleSayHelloError.
 */
package com.app.net;

import com.app.model.request.BatchSayHelloRequest;
import com.app.model.response.BatchSayHelloResponse;
import com.base.util.http.ResponseCallback;

class BatchSayHelloCallback implements ResponseCallback {
	final ResponseCallback callback;
	final RequestApi api;
	final BatchSayHelloRequest request;

	BatchSayHelloCallback(RequestApi api,
			BatchSayHelloRequest request, ResponseCallback callback) {
		this.api = api;
		this.request = request;
		this.callback = callback;
	}

	public void onSuccess(String apiName, Object result) {
		if ("/msg/batchSayHello".equals(apiName)
				&& (result instanceof BatchSayHelloResponse)) {
			BatchSayHelloResponse response = (BatchSayHelloResponse) result;
			if (response.getIsSucceed() == 1)
				try {
					// Any exception here, for example a null uid list, is swallowed so the
					// callback below still runs.
					api.saveSayHelloCount(request.getListUid()
							.size());
				} catch (Exception e) {
				}
		}
		if (callback != null)
			callback.onSuccess(apiName, result);
	}

	public void onResponeStart(String apiName) {
		if (callback != null)
			callback.onResponeStart(apiName);
	}

	/**
	 * Progress events are dropped, not forwarded.
	 */
	public void onLoading(String apiName, long bytesWritten, long totalSize) {
	}

	public void onFailure(String apiName, Throwable error, int errorCode,
			String errorMsg) {
		if ("/msg/batchSayHello".equals(apiName))
			errorMsg = api.handleSayHelloError(errorCode, errorMsg);
		if (callback != null)
			callback.onFailure(apiName, error, errorCode, errorMsg);
	}
}
