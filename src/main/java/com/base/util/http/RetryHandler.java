package com.base.util.http;

import android.os.SystemClock;

import com.base.util.Logger;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashSet;

import javax.net.ssl.SSLException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

/**
 * 联网失败时的重试策略: 最多重试 maxRetries 次, 每次间隔一段时间.
 */
class RetryHandler implements HttpRequestRetryHandler {

	// 重试间隔
	private static final int RETRY_SLEEP_MILLIS = 1500;

	// 可以重试的异常
	private static final HashSet<Class<?>> retryExceptions = new HashSet<Class<?>>();
	// 不再重试的异常
	private static final HashSet<Class<?>> fatalExceptions = new HashSet<Class<?>>();

	static {
		// 服务器没有响应, 连接被重置
		retryExceptions.add(NoHttpResponseException.class);
		retryExceptions.add(SocketException.class);
		// 域名无法解析, 读超时, 证书错误, 请求已被中断
		fatalExceptions.add(UnknownHostException.class);
		fatalExceptions.add(InterruptedIOException.class);
		fatalExceptions.add(SSLException.class);
	}

	private final int maxRetries;

	RetryHandler(int maxRetries) {
		this.maxRetries = maxRetries;
	}

	@Override
	public boolean retryRequest(IOException exception, int executionCount,
			HttpContext context) {
		boolean retry;
		Boolean sentAttr = (Boolean) context.getAttribute(ExecutionContext.HTTP_REQ_SENT);
		boolean sent = sentAttr != null && sentAttr.booleanValue();

		if (executionCount > maxRetries) {
			retry = false;
		} else if (isInstance(fatalExceptions, exception)) {
			retry = false;
		} else if (isInstance(retryExceptions, exception)) {
			retry = true;
		} else {
			// 请求还未发出时可以安全重试
			retry = !sent;
		}

		if (Logger.debugEnabled) {
			Logger.verbose("联网失败 " + exception + ", 第" + executionCount + "次, 是否重试 " + retry);
		}

		if (retry) {
			SystemClock.sleep(RETRY_SLEEP_MILLIS);
		}
		return retry;
	}

	private static boolean isInstance(HashSet<Class<?>> classes, Throwable error) {
		for (Class<?> cls : classes) {
			if (cls.isInstance(error)) {
				return true;
			}
		}
		return false;
	}
}
