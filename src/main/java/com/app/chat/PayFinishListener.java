/*
 * Given to the payment SDK by PayManager and called when a payment flow ends, with the order id
 * and order number.
 */
package com.app.chat;

import com.telnelia.wappay.IPayFinishCallback;

class PayFinishListener implements IPayFinishCallback {
	final PayManager manager;
	
	PayFinishListener(PayManager manager) {
		this.manager = manager;
	}
	
	public @Override void onPayFinish(String orderId, String orderNo) {
		
	}
}
