package com.telnelia.wappay.service;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Telnelia wap-pay web service (the pay page and the order-state query that
 * TelneliaWapApi / ViewUrlActivity use), called members only. No payment provider takes part: every order
 * is unpaid; only a test's own call to setPaid may mark an order paid. The pay page address is a setting
 * (loopback by default), never a fixed external address.
 */
public final class WapPayService {

	private static String payUrl = "http://127.0.0.1/wappay/pay";

	private static final Map<String, String> paidOrders = new HashMap<String, String>();

	private WapPayService() {
	}

	/** address of the pay page for a pay type (weixin, ...) */
	public static synchronized String getPayUrl(String payType) {
		return payUrl + "/" + payType;
	}

	public static synchronized void setPayUrl(String url) {
		payUrl = url;
	}

	/** the pay platform's serial number of a paid order; null while the order is unpaid */
	public static synchronized String queryPaidOrderNo(String orderId) {
		return paidOrders.get(orderId);
	}

	/** for tests only: marks an order paid under the given serial number */
	public static synchronized void setPaid(String orderId, String orderNo) {
		paidOrders.put(orderId, orderNo);
	}
}
