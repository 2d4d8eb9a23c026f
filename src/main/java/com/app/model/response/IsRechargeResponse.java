package com.app.model.response;

/**
 * 是否充值过（/user/isRecharge）的回应：isRecharge 1 充值过，0 没有充值过
 */
public class IsRechargeResponse {

	private int isRecharge;

	public int getIsRecharge() {
		return isRecharge;
	}

	public void setIsRecharge(int isRecharge) {
		this.isRecharge = isRecharge;
	}
}
