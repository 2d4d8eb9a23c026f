package com.brinetec.android.plugin.service;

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

	private UPPayService() {
	}

	/**
	 * submits an order (the upPay.Req json) to the server at serverUrl
	 *
	 * @return the server's answer; null when the server can't be reached
	 */
	public static synchronized Result submit(String serverUrl, String reqJson) {
		return new Result("01", "未支付");
	}
}
