package com.app.model.request;

/**
 * Explain: 注册问答题目
 * (RegisterActivity 以 (GetRegisterQARequest) null 调用, 接口不带参数)
 */
public class GetRegisterQARequest {

	public GetRegisterQARequest() {
	}

}
