package com.brinetec.android.plugin.service;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Brinetec (易联/UnionPay) payment server that the pay plug-in submits an order to
 * (called members only). No payment network takes part: every order is answered unpaid (code "01").
 */
public final class UPPayService {

	public static final class Result {
		public final String code;
		public final String msg;

		Result(String code, String msg) {
			this.code = code;
			this.msg = msg;
		}
	}

	private static final Set<String> paidOrders = new HashSet<String>();

	private UPPayService() {
	}

	/**
	 * submits an order (the upPay.Req json) to the server at serverUrl
	 *
	 * @return the server's answer; null when the server can't be reached
	 */
	public static synchronized Result submit(String serverUrl, String reqJson) {
		if (paidOrders.contains(orderKey(reqJson))) {
			return new Result("00", "支付成功");
		}
		return new Result("01", "未支付");
	}

	private static String orderKey(String reqJson) {
		try {
			return new JSONObject(reqJson).optString("MerchOrderId", reqJson);
		} catch (Exception e) {
			return reqJson;
		}
	}
}
