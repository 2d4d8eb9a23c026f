/*
 * Receives WeChat Pay callbacks. onCreate and onNewIntent pass the launching intent to an IWXAPI
 * built with the configured app id, which then calls onReq or onResp. For a pay result, onResp
 * shows the message WXPayErrorHelper maps from the error code and reports extData and the code
 * through RequestApi.wxpayNotify. In both branches the activity then closes.
 */
package com.dorviria.bdyy.wxapi;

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
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调接口实现
 *
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.pay_result);

        // 获取IWXAPI实例
        IWXAPI api = WXAPIFactory.createWXAPI(this, WXPayConstants.getInstance().getAppId());

        // 交由微信处理回调
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest callback instead of the one that first
        // launched the activity.
        setIntent(intent);
        IWXAPI api = WXAPIFactory.createWXAPI(this, WXPayConstants.getInstance().getAppId());
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    	if(Logger.debugEnabled)Logger.info("WXPayEntryActivity, onReq = " + req.toString());
    }

    @Override
    public void onResp(BaseResp resp) {
    	if(Logger.debugEnabled)Logger.info("WXPayEntryActivity, onResp = " + resp.errCode);
    	// 类型5为支付结果
    	if (resp.getType() == 5) {
    		Toast.makeText(getApplicationContext(), WXPayErrorHelper.getInstance(getApplicationContext()).getErrorMessage(resp.errCode), Toast.LENGTH_SHORT).show();
    		// The cast is valid only because the type check above limits this branch to pay
    		// responses.
    		PayResp reponse = (PayResp) resp;
    		PayAnalisisRequest analysisReq = new PayAnalisisRequest(1, reponse.extData, resp.errCode);
    		RequestApi.getInstance().wxpayNotify(analysisReq);
    		finish();
    	}else{
    		// Non-payment responses are not handled; the activity just closes.
    		finish();
    	}
    }
    
	
}
