package com.app.model.request;

import com.base.util.http.RequestParams;

/**
 * Explain: 记录男用户付费入口点击(以 .html 的 GET 参数发送)
 */
public class RecordPayMaleRequest {

	private String userId;// 对方的ID
	private int type;// 入口类型
	private RequestParams params = null;

	public RecordPayMaleRequest(String userId, int type) {
		this.userId = userId;
		this.type = type;
		if (params == null) {
			params = new RequestParams();
		}
		params.addParam("userId", userId);
		params.addParam("type", String.valueOf(type));
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public RequestParams getParams() {
		return params;
	}

	public void setParams(RequestParams params) {
		this.params = params;
	}

}
