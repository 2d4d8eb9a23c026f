package com.brinetec.android.plugin;

import android.app.Activity;

import com.brinetec.android.plugin.config.BrinetecConfig;
import com.brinetec.android.plugin.config.ConfigStore;
import com.brinetec.android.plugin.service.UPPayService;

import org.json.JSONObject;

import java.util.Map;

/**
 * 易联（银联）支付插件入口
 * <p>
 * data: Environment（00测试/01生产/02开发）、upPay.Req（下单返回的订单json）、thePackageName（调起方包名），
 * 可选 Host、Port（开发环境）。结果在后台线程回调 receiver。
 */
public final class BrinetecPluginPayIn {

	public static void doPay(final Activity activity, final Map<String, String> data, final IBrinetecUPPayReceiver receiver) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				BrinetecUPResponse response;
				try {
					response = pay(activity, data);
				} catch (Exception e) {
					e.printStackTrace();
					response = new BrinetecUPResponse("02", "支付插件初始化失败");
				}
				if (receiver != null) {
					receiver.PayResultReceive(response);
				}
			}
		}).start();
	}

	private static BrinetecUPResponse pay(Activity activity, Map<String, String> data) throws Exception {
		String env = data.get("Environment");
		BrinetecConfig.initEnvironment(env == null ? "01" : env, data.get("Host"), data.get("Port"));
		ConfigStore.init(activity.getApplicationContext(), data.get("thePackageName"));
		BrinetecConfig.loadDomainIndex(activity);
		BrinetecConfig.syncKeys(activity);
		String req = data.get("upPay.Req");
		if (req == null) {
			return new BrinetecUPResponse("02", "订单信息为空");
		}
		new JSONObject(req);
		// 向支付服务提交订单，连不上时换下一个域名重试
		UPPayService.Result result = UPPayService.submit(BrinetecConfig.getServerUrl(), req);
		while (result == null && BrinetecConfig.nextDomain()) {
			result = UPPayService.submit(BrinetecConfig.getServerUrl(), req);
		}
		if (result == null) {
			return new BrinetecUPResponse("02", "网络异常");
		}
		BrinetecConfig.saveDomainState(activity);
		return new BrinetecUPResponse(result.code, result.msg);
	}
}
