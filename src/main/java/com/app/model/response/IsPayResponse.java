/*
 * Holds a payment status as two int flags, both 0 until set, and nothing checks that they stay 0
 * or 1.
 */
package com.app.model.response;

public class IsPayResponse {
	
	private int hasPay; // 是否购买过0否，1是
	private int hasRedPacketUse;//是否使用过红包0否，1是 
	/**
	 * Returns the stored flag; 0 both when the reply says "no" and when the field was never set.
	 */
	public int getHasPay() {
		return hasPay;
	}
	
	
	/**
	 * 是否购买
	 * @param hasPay
	 */
	public void setHasPay(int hasPay) {
		this.hasPay = hasPay;
	}
	
	public int getHasRedPacketUse() {
		return hasRedPacketUse;
	}
	
	/**
	 * 是否使用红包
	 * @param hasRedPacketUse
	 */
	public void setHasRedPacketUse(int hasRedPacketUse) {
		this.hasRedPacketUse = hasRedPacketUse;
	}

	
	
	
}
