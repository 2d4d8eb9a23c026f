package com.telnelia.wappay.service;

/**
 * Stand-in for the Telnelia wap-pay web service (the pay page and the order-state query that
 * TelneliaWapApi / ViewUrlActivity use), called members only. No payment provider takes part: every order
 * is unpaid. The pay page is on loopback, never an external address.
 */
public final class WapPayService {

	private static String payUrl = "http://127.0.0.1/wappay/pay";

	private WapPayService() {
	}

	/** address of the pay page for a pay type (weixin, ...) */
	public static synchronized String getPayUrl(String payType) {
		return payUrl + "/" + payType;
	}

	/** the pay platform's serial number of a paid order; null while the order is unpaid */
	public static synchronized String queryPaidOrderNo(String orderId) {
		return null;
	}
}
