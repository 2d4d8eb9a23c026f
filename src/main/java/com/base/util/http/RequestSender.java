package com.base.util.http;

import com.android.volley.Request.Priority;
import com.base.util.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 接口请求发送: 把请求对象的字段作为参数 post 到接口路径, 返回的 json 由 {@link HttpTask} 用 Gson 解析成响应类后交给回调.
 * 带 key 发送的请求会被记录, 可按 key 或按回调类名 (key 的 "类名-" 前缀) 取消.
 */
public final class RequestSender {

	private static final Gson gson = new Gson();

	/** key (回调类名-接口路径) -> 正在执行的任务 */
	private static final Map<String, HttpTask> tasks = new HashMap<String, HttpTask>();

	private RequestSender() {
	}

	/**
	 * 普通优先级发送
	 *
	 * @param path          接口路径, 如 /user/login
	 * @param request       请求对象, 其字段即请求参数; 可为 null
	 * @param responseClass 响应类, 为 null 时回调得到原始字符串
	 * @param callback      回调, 可为 null
	 * @param key           任务 key, 为 null 时不记录 (不可取消)
	 */
	public static HttpTask send(String path, Object request,
			Class<?> responseClass, ResponseCallback callback, String key) {
		return sendWithPriority(path, request, responseClass, callback, key,
				Priority.NORMAL);
	}

	/**
	 * 按优先级发送. HttpManager 的线程池按提交顺序执行, 优先级只记入日志.
	 */
	public static HttpTask sendWithPriority(String path, Object request,
			Class<?> responseClass, ResponseCallback callback, String key,
			Priority priority) {
		RequestParams params = toParams(request);
		if (Logger.debugEnabled) {
			// 参数中可能有密码, 不输出
			Logger.verbose("RequestSender " + path + " priority=" + priority);
		}
		HttpTask task = HttpManager.getInstance().get(path, params,
				responseClass, callback != null ? new PathCallback(path, callback) : null);
		if (key != null && task != null) {
			synchronized (tasks) {
				tasks.put(key, task);
			}
		}
		return task;
	}

	/**
	 * 取消 key 对应的请求
	 */
	public static void cancelKey(String key) {
		HttpTask task;
		synchronized (tasks) {
			task = tasks.remove(key);
		}
		if (task != null) {
			task.stop();
		}
	}

	/**
	 * 取消某个回调类发出的全部请求 (key 以 "类名-" 开头); tag 为 null 时取消全部
	 */
	public static void cancelClass(String tag) {
		List<HttpTask> stopped = new ArrayList<HttpTask>();
		String prefix = tag != null ? tag + "-" : "";
		synchronized (tasks) {
			Iterator<Map.Entry<String, HttpTask>> it = tasks.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, HttpTask> entry = it.next();
				if (entry.getKey().startsWith(prefix)) {
					stopped.add(entry.getValue());
					it.remove();
				}
			}
		}
		for (HttpTask task : stopped) {
			task.stop();
		}
	}

	/**
	 * HttpTask 回调的 tag 是拼好参数的完整地址, 这里换回接口路径 (调用方按路径区分接口)
	 */
	private static final class PathCallback implements ResponseCallback {

		private final String path;
		private final ResponseCallback callback;

		PathCallback(String path, ResponseCallback callback) {
			this.path = path;
			this.callback = callback;
		}

		@Override
		public void onResponeStart(String tag) {
			callback.onResponeStart(path);
		}

		@Override
		public void onLoading(String tag, long total, long current) {
			callback.onLoading(path, total, current);
		}

		@Override
		public void onSuccess(String tag, Object object) {
			callback.onSuccess(path, object);
		}

		@Override
		public void onFailure(String tag, Throwable throwable, int statusCode,
				String body) {
			callback.onFailure(path, throwable, statusCode, body);
		}
	}

	/**
	 * 请求对象的字段转成参数: 基本类型取其字符串, 对象/数组取其 json; null 字段不发送
	 */
	static RequestParams toParams(Object request) {
		RequestParams params = new RequestParams();
		if (request == null) {
			return params;
		}
		if (request instanceof RequestParams) {
			return (RequestParams) request;
		}
		JsonElement tree = gson.toJsonTree(request);
		if (tree != null && tree.isJsonObject()) {
			JsonObject object = tree.getAsJsonObject();
			for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
				JsonElement value = entry.getValue();
				if (value == null || value.isJsonNull()) {
					continue;
				}
				params.addParam(entry.getKey(), value.isJsonPrimitive()
						? value.getAsString() : value.toString());
			}
		}
		return params;
	}
}
