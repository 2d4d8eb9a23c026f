/*
 * Handles the server reply to the butler switch request sent by ButlerManager.setSayHelloButler.
 * The cached config has already been updated before the request, and none of these callbacks
 * changes state.
 */
package com.app.chat;

import com.app.model.response.SetButlerStateResponse;
import com.base.util.http.ResponseCallback;

final class ButlerStateCallback implements ResponseCallback {
	public @Override void onResponeStart(String url) {
		
	}

	public @Override void onLoading(String url, long length, long loaded) {
		
	}

	public @Override void onSuccess(String url, Object result) {
		SetButlerStateResponse response = null;
		// Only a SetButlerStateResponse is cast; a null or other result leaves response null.
		if ((result != null) && (result instanceof SetButlerStateResponse)) {
			response = (SetButlerStateResponse) result;
		}
		if ((response != null) && (response.getIsSucceed() == 1)) {
			
		}
	}

	public @Override void onFailure(String url, Throwable error, int code, String desc) {
		
	}
}
