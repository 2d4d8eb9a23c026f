package com.app.wxpay;

import android.content.Context;

import com.base.util.Logger;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * 微信支付：检查微信、发起支付、支付结果提示
 */
public class WXPayErrorHelper {

	private static WXPayErrorHelper instance;

	private final Context context;

	private WXPayErrorHelper(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized WXPayErrorHelper getInstance(Context context) {
		if (instance == null) {
			instance = new WXPayErrorHelper(context);
		}
		return instance;
	}

	/**
	 * 检查能否用微信支付
	 * 
	 * @return 0-可以支付，1-未安装微信，2-微信版本太低
	 */
	public int check() {
		IWXAPI api = WXAPIFactory.createWXAPI(context, WXPayConstants.getInstance().getAppId());
		if (!api.isWXAppInstalled()) {
			return 1;
		}
		if (api.getWXAppSupportAPI() < ConstantsAPI.Build.PAY_SUPPORTED_SDK_INT) {
			return 2;
		}
		return 0;
	}

	/**
	 * 按服务端下发的订单json调起微信支付，结果回到 wxapi.WXPayEntryActivity
	 * 
	 * @return 是否已调起微信
	 */
	public boolean pay(String json) {
		try {
			JSONObject order = new JSONObject(json);
			PayReq req = new PayReq();
			req.appId = order.getString("appid");
			req.partnerId = order.getString("partnerid");
			req.prepayId = order.getString("prepayid");
			req.nonceStr = order.getString("noncestr");
			req.timeStamp = order.getString("timestamp");
			req.packageValue = order.optString("package", "Sign=WXPay");
			req.sign = order.getString("sign");
			req.extData = order.optString("extData", null);
			WXPayConstants.getInstance().setAppId(req.appId);
			IWXAPI api = WXAPIFactory.createWXAPI(context, req.appId);
			api.registerApp(req.appId);
			return api.sendReq(req);
		} catch (Exception e) {
			if (Logger.debugEnabled) {
				Logger.error("WXPayErrorHelper", "pay " + e);
			}
			return false;
		}
	}

	/**
	 * 支付结果提示
	 */
	public String getErrorMessage(int errCode) {
		switch (errCode) {
			case BaseResp.ErrCode.ERR_OK:
				return "支付成功";
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				return "支付已取消";
			default:
				return "支付失败";
		}
	}
}
