package com.alipay.android.msp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Stand-in for the Alipay client pay entry com.alipay.android.msp.NativeAliPay (called members only).
 * No Alipay client takes part: every pay call ends unpaid (result status 6001, cancelled by the user),
 * which is reported to the user as the Alipay client would.
 */
public class NativeAliPay {
	private static NativeAliPay instance;
	private final Context context;

	private NativeAliPay(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized NativeAliPay getInstance(Context context) {
		if (instance == null) {
			instance = new NativeAliPay(context);
		}
		return instance;
	}

	/** starts paying an order (order info / subject, then notify url / price): it ends unpaid */
	public void pay(String orderInfo, String extra) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, "支付未完成", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
