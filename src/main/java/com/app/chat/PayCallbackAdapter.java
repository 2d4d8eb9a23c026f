/*
 * Passes an HTTP result to a ResponseListener. Only an IsPayResponse result is forwarded; other
 * results, failures and a null listener produce no call.
 */
package com.app.chat;

import com.app.model.response.IsPayResponse;
import com.base.util.http.ResponseCallback;
import com.http.client.ResponseListener;

final class PayCallbackAdapter implements ResponseCallback {
	final ResponseListener callback;
	
	PayCallbackAdapter(ResponseListener callback) {
		this.callback = callback;
	}
	
	public @Override void onResponeStart(String url) {
		
	}

	public @Override void onLoading(String url, long length, long loaded) {
		
	}

	public @Override void onSuccess(String url, Object result) {
		// instanceof also rejects a null result.
		if (result instanceof IsPayResponse) {
			IsPayResponse response = (IsPayResponse)result;
			if (null != callback) {
				callback.onResponse(response);
			}
		}
	}

	public @Override void onFailure(String url, Throwable error, int code, String desc) {
		
	}
}
