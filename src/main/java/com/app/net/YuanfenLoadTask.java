/*
 * Parses a getYuanfen JSON body off the main thread and delivers the result to the callback
 * registered for apiName. On page 1, data loaded locally is marked as local, while fresh network
 * data is written to the message file cache. Any parse error yields null, which is reported as
 * failure code 2020.
 */
package com.app.net;

import com.app.prefs.MessageFileUtil;
import com.app.model.response.GetYuanfenResponse;
import com.base.task.BackgroundTask;
import com.base.util.Logger;
import com.base.util.http.ResponseCallback;
import com.google.gson.Gson;

class YuanfenLoadTask extends BackgroundTask {
	final RequestApi api;
	final String json;
	final Class responseClass;
	final boolean localData;
	final String apiName;

	YuanfenLoadTask(RequestApi api,
			String responseJson, Class responseClass, boolean localData,
			String apiName) {
		this.api = api;
		this.json = responseJson;
		this.responseClass = responseClass;
		this.localData = localData;
		this.apiName = apiName;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// Passing a Void array selects the more specific Void... overload, so this call does not
		// recurse into itself.
		return doInBackground(new Void[0]);
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((GetYuanfenResponse) result);
	}

	protected GetYuanfenResponse doInBackground(Void... params) {
		GetYuanfenResponse response;
		try {
			Gson gson = new Gson();
			String responseJson = json;
			response = (GetYuanfenResponse) gson.fromJson(responseJson,
					responseClass);
			if (response != null) {
				response.parse();
				// Only the first page is flagged or cached; later pages pass through unchanged.
				if (response.getPageNum() == 1) {
					if (localData) {
						response.setLocalData(true);
						if (Logger.debugEnabled) {
							Logger.error("getYuanfen 当前获取的缘分数据为本地数据");
						}
					} else {
						// A failed cache write is only printed when debugging, and the parsed
						// response is still returned.
						try {
							MessageFileUtil.saveMessageFile(responseJson);
							if (Logger.debugEnabled) {
								Logger.error("getYuanfen 保存缘分数据到本地缓存");
							}
						} catch (Exception e) {
							if (Logger.debugEnabled) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			response = null;
		}
		return response;
	}

	/**
	 * Uses the same registered-or-last callback lookup as ApiResponseCallback. Only the callback
	 * registration is removed here, and if no callback exists at all, the result is dropped.
	 */
	protected void deliverResult(GetYuanfenResponse result) {
		ResponseCallback tempCallback = api.getCallback(apiName);
		if (Logger.debugEnabled)
			Logger.error("onSuccess mCallBack:" + api.lastCallback
					+ ", result " + result + ", tempCallBack " + tempCallback);
		if (tempCallback != null)
			api.lastCallback = tempCallback;
		if (api.lastCallback != null) {
			if (result != null) {
				api.lastCallback.onSuccess(apiName, result);
			} else
				api.lastCallback.onFailure(apiName,
						null, 2020,
						"本地缓存缘分数据获取失败");
			api.removeCallback(apiName);
		}
	}
}
