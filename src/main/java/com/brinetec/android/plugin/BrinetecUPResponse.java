package com.brinetec.android.plugin;

/**
 * 易联（银联）支付结果：00 成功，10 处理中，11 用户取消，其他为失败
 */
public class BrinetecUPResponse {
	private final String code;
	private final String msg;

	public BrinetecUPResponse(String code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	public String getCode() {
		return code;
	}

	@Override
	public String toString() {
		return "BrinetecUPResponse{code=" + code + ", msg=" + msg + "}";
	}
}
