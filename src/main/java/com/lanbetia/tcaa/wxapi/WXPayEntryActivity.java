/*
 * Receives the result of a WeChat payment. On creation or on a new intent, it builds an API object
 * with the configured app id and hands the intent to it, which calls back onReq or onResp on this
 * activity. For a pay response, onResp shows a toast with the message for the error code and sends
 * the code and returned extData through RequestApi.wxpayNotify. The activity finishes after every
 * response.
 */
package com.lanbetia.tcaa.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.app.LayoutIds;
import com.app.model.request.PayAnalisisRequest;
import com.app.net.RequestApi;
import com.app.wxpay.WXPayConstants;
import com.app.wxpay.WXPayErrorHelper;
import com.base.util.Logger;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付回调接口
 *
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.pay_result);
		IWXAPI api = WXAPIFactory.createWXAPI(this, WXPayConstants.getInstance().getAppId());
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent keeps getIntent() in step with the intent handled below.
		setIntent(intent);
        IWXAPI api = WXAPIFactory.createWXAPI(this, WXPayConstants.getInstance().getAppId());
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		if(Logger.debugEnabled){
			Logger.info("WXPayEntryActivity, onReq = "+req.toString());
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		
		if(Logger.debugEnabled){
			Logger.info("WXPayEntryActivity, onResp = "+resp.errCode);
		}

		// Only pay responses are cast to PayResp and reported; any other response type goes
		// straight to finish().
		if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
			Toast.makeText(getApplicationContext(), 
					WXPayErrorHelper.getInstance(getApplicationContext()).getErrorMessage(resp.errCode), 
					Toast.LENGTH_SHORT).show();
			
			PayResp payResp = (PayResp)resp;
			PayAnalisisRequest req = new PayAnalisisRequest(1, payResp.extData, resp.errCode);
			RequestApi.getInstance().wxpayNotify(req);
		}
		finish();
	}

}
