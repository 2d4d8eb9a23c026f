/*
 * Replaces a response's entity with a GzipHttpEntity when its Content-Encoding lists gzip, so
 * later readers of the body get decompressed bytes.
 */
package com.base.util.http;

import com.base.util.Logger;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.protocol.HttpContext;

class GzipResponseInterceptor implements HttpResponseInterceptor {
	final HttpManager manager;

	GzipResponseInterceptor(HttpManager manager) {
		this.manager = manager;
	}

	@Override
	public void process(final HttpResponse response, final HttpContext context) {
		final HttpEntity entity = response.getEntity();
		if (entity != null) {
			final Header encoding = entity.getContentEncoding();
			// With debug logging on, the header and each element name are written at error level.
			if (Logger.debugEnabled) {
				Logger.error("使用encoding "+encoding);
			}
			if (encoding != null) {
				// Matching ignores case and stops at the first gzip element. Responses with no
				// entity or no Content-Encoding header pass through unchanged.
				for (HeaderElement element : encoding.getElements()) {
					if (Logger.debugEnabled) {
						Logger.error("使用gzip压缩了 "+element.getName());
					}
					if (element.getName().equalsIgnoreCase("gzip")) {
						response.setEntity(new GzipHttpEntity(response
								.getEntity()));
						return;
					}
				}
			}
		}
	}
}
