package com.base.util.http;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 联网线程工厂: 线程带编号, 以后台优先级运行.
 */
class HttpThreadFactory implements ThreadFactory {

	private final AtomicInteger count = new AtomicInteger(1);

	@Override
	public Thread newThread(final Runnable r) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
				r.run();
			}
		}, "HttpTask #" + count.getAndIncrement());
		thread.setDaemon(false);
		return thread;
	}
}
