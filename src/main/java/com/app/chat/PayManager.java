/*
 * Lazily created singleton that parses a JSON order string with Gson and starts the payment SDK
 * flow with one shared finish callback. Empty or unparseable orders show a toast instead.
 * isPayEnabled reads the application's pay status.
 */
package com.app.chat;

import com.app.AAHLApplication;
import com.app.model.TelneliaOrderItem;
import com.base.util.Logger;
import com.base.util.text.StringUtils;
import com.google.gson.Gson;
import com.telnelia.wappay.IPayFinishCallback;
import com.telnelia.wappay.PayWebManager;
import com.telnelia.wappay.TelneliaWapApi;

public class PayManager {
	private static PayManager instance;
	private IPayFinishCallback payFinishCallback = new PayFinishListener(this);
	
	private PayManager() {
		// 支付页面由 PayWebManager 拉起，须先给它 Context
		PayWebManager.init(AAHLApplication.getInstance());
	}
	
	public static PayManager getInstance() {
		// Lazy creation without locking, so the first call must not race with another thread.
		if (instance == null) {
			instance = new PayManager();
		}
		return instance;
	}

	public void pay(String order) {
		if (!StringUtils.isEmpty(order)) {
			Logger.info("Test", order);
			TelneliaOrderItem parsedOrder = parseOrder(order);
			if (parsedOrder != null) {
				TelneliaWapApi.build().weixin().startPay(parsedOrder, payFinishCallback);
			} else {
				ToastUtil.showToast("支付异常，请稍后重试");
			}
		} else {
			ToastUtil.showToast("支付异常，请稍后重试");
		}
	}

	private TelneliaOrderItem parseOrder(String order) {
		if (!StringUtils.isEmpty(order)) {
			try {
				Gson gson = new Gson();
				// Malformed JSON throws; the catch prints the error and the method returns null,
				// which makes pay show the error toast.
				return gson.fromJson(order, TelneliaOrderItem.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	public boolean isPayEnabled() {
		try {
			// Only a status of exactly 1 counts as enabled; any exception while reading it gives
			// false.
			return AAHLApplication.getInstance().getPayStatus() == 1;
		} catch (Exception e) {
		}
		return false;
	}
}
