package com.app.model.request;

/**
 * Explain: 身份认证
 */
public class VerifyIdentityRequest {

	private String name;// 真实姓名
	private String cardNo;// 身份证号

	public VerifyIdentityRequest(String name, String cardNo) {
		this.name = name;
		this.cardNo = cardNo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

}
