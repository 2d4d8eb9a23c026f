/*
 * Runs one prepared request on a background thread through a RequestExecutor and passes the result
 * to a ResponseCallback when it finishes. It is built either for a download, which saves to a file
 * and reports progress through ProgressForwarder, or for a plain request whose String result may
 * be parsed with Gson into a given type. stop() clears the listener, sets stopped and stops the
 * executor, and every callback call checks stopped first, so nothing reaches the caller after a
 * stop.
 */
package com.base.util.http;

import com.base.model.HttpStatusException;
import com.base.task.BackgroundTask;
import com.base.util.Logger;
import com.base.util.text.StringUtils;
import com.google.gson.Gson;

import org.apache.http.client.methods.HttpUriRequest;

/**
 * 后台任务.
 */
public class HttpTask extends BackgroundTask<Object, Object, Object> {

	private RequestExecutor session;

	protected final String failureTag = "HttpResponseFailureException";

	ResponseCallback listener = null;

	private HttpUriRequest request;

	private boolean stopped = false;

	private String savePath = null;
	private boolean resume = false;
	/**
	 * Tag passed back in every callback; file tasks use "download".
	 */
	String tag = null;

	private Class<?> responseType = null;

	public HttpTask(RequestExecutor session, ResponseCallback listener,
			String savePath, boolean resume, HttpUriRequest request) {
		this.session = session;
		this.listener = listener;
		this.savePath = savePath;
		this.resume = resume;
		this.request = request;
		tag = "download";
	}

	public HttpTask(String tag, Class<?> responseType, RequestExecutor session,
			ResponseCallback listener, HttpUriRequest request) {
		this.tag = tag;
		this.session = session;
		this.listener = listener;
		this.request = request;
		this.responseType = responseType;
	}

	@Override
	protected Object doInBackground(Object... params) {
		Object object = null;
		if (session != null) {
			// A non-empty save path selects the download branch. A null session leaves the result
			// null, which onPostExecute passes to onSuccess.
			if (!StringUtils.isEmpty(savePath)) {
				object = session.download(savePath, resume, request,
						new ProgressForwarder(this));
			} else {
				object = session.execute(request);
			}
		}

		return object;
	}

	@Override
	protected void onPostExecute(Object result) {
		if (Logger.debugEnabled) {
			Logger.verbose("强制终止联网线程 isCancel " + isCancelled() + ", isStop " + stopped
					+ "==" + this);
		}

		if (Logger.debugEnabled) {
		}
		if (listener != null) {
			if (result instanceof HttpStatusException) {
				HttpStatusException exception = (HttpStatusException) result;

				if (!stopped) {
					listener.onFailure(tag, exception,
							exception.getStatusCode(), exception.getBody());
				}
			} else if (result instanceof String) {
				Object object = null;
				if (responseType != null) {
					Gson gson = new Gson();

					// A parse failure reports status 1021 and leaves object null, so onSuccess is
					// skipped. JSON that parses to null produces no callback at all.
					try {
						object = gson.fromJson((String) result, responseType);
					} catch (Exception e) {
						if (Logger.debugEnabled) {
							e.printStackTrace();
							Logger.error("error json :" + (String) result);
						}
						if (!stopped) {
							listener.onFailure(tag, e,
									1021,
									"gson解析出错:" + e.toString());
						}
					}

					if (!stopped) {
						if (object != null) {
							listener.onSuccess(tag, object);
						}
					}

				} else {
					if (!stopped) {

						listener.onSuccess(tag, result);
					}
				}
			} else {
				if (!stopped) {
					listener.onSuccess(tag, result);
				}
			}
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (Logger.debugEnabled) {
			Logger.verbose("强制终止联网线程 onCancelled " + isCancelled() + "=="
					+ this);
		}
	}

	/**
	 * Clearing the listener first also stops ProgressForwarder from publishing further progress.
	 */
	public void stop() {
		this.listener = null;
		stopped = true;
		cancel(true);

		if (session != null) {
			session.setStopped(true);
		}
		if (Logger.debugEnabled) {
			Logger.verbose("强制终止联网线程 cancel " + isCancelled() + "==" + this);
		}
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		// ProgressForwarder sends values as (1, tag, total, current). Only status 1 is handled,
		// and total may be -1 when the length is unknown.
		int status = Integer.valueOf(String.valueOf(values[0]));
		switch (status) {

		case 1:
			if (listener != null) {
				if (!stopped) {
					listener.onLoading(String.valueOf(values[1]),
							Long.valueOf(String.valueOf(values[2])),
							Long.valueOf(String.valueOf(values[3])));
				}
			}
			break;
		default:

			break;
		}
		super.onProgressUpdate(values);
	}

}
