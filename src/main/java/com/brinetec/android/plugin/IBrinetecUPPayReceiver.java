package com.brinetec.android.plugin;

/**
 * 易联（银联）支付结果接收
 */
public interface IBrinetecUPPayReceiver {
	void PayResultReceive(BrinetecUPResponse response);
}
