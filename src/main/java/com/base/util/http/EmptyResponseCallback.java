/*
 * Implements ResponseCallback with empty bodies, so every callback is ignored and a subclass
 * overrides only the ones it needs.
 */
package com.base.util.http;

public class EmptyResponseCallback implements ResponseCallback {

	@Override
	public void onResponeStart(String tag) {
		
	}

	@Override
	public void onLoading(String tag, long total, long current) {

	}

	@Override
	public void onSuccess(String tag, Object object) {
	}

	@Override
	public void onFailure(String tag, Throwable throwable, int statusCode,
			String body) {

	}

}
