package com.base.util.http;

import java.util.Map;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * 请求前加上 gzip 支持和 HttpManager 中的公共请求头.
 */
class HeaderRequestInterceptor implements HttpRequestInterceptor {
	final HttpManager manager;

	HeaderRequestInterceptor(HttpManager manager) {
		this.manager = manager;
	}

	@Override
	public void process(final HttpRequest request, final HttpContext context) {
		if (!request.containsHeader("Accept-Encoding")) {
			request.addHeader("Accept-Encoding", "gzip");
		}
		for (Map.Entry<String, String> entry : manager.headers.entrySet()) {
			if (!request.containsHeader(entry.getKey())) {
				request.addHeader(entry.getKey(), entry.getValue());
			}
		}
	}
}
