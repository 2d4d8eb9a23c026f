/*
 * Static helpers for the chat screen that either open pay pages or start network requests. The two
 * page helpers read the pay URL config cached by the application and do nothing when the config or
 * its pay section is absent. The two request helpers give the shared request API a response
 * callback object, and results reach the supplied listener asynchronously.
 */
package com.app.widget.dialog;

import android.text.TextUtils;

import com.app.AAHLApplication;
import com.app.model.PayUrlCfg;
import com.app.model.request.IsPayRequest;
import com.app.model.request.SendRedPacketAndWriteCardRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.IsPayResponse;
import com.app.model.response.SendRedPacketAndWriteCardResponse;
import com.app.net.RequestApi;
import com.app.ui.AAHLBaseActivity;
import com.app.ui.activity.MessageContentActivity;

public class MessageContentPayHelper {
    // 会话界面，引导回复显示
    public static void showPayReplyButton(MessageContentActivity activity) {
        GetConfigInfoResponse configResponse = AAHLApplication.getInstance().getConfigInfo();
        if (configResponse != null) {
            PayUrlCfg payUrlCfg = configResponse.getPayUrlCfg();
            if (payUrlCfg != null) {
                // The first argument is always an empty string; only the configured URL changes.
                activity.showReplyBtn("", payUrlCfg.getSimpleInfoUrl());
            }
        }
    }

    // 购买服务界面
    public static void showPurchaseServicePage(MessageContentActivity activity) {
        GetConfigInfoResponse configResponse = AAHLApplication.getInstance().getConfigInfo();
        if (configResponse != null) {
            PayUrlCfg payUrlCfg = configResponse.getPayUrlCfg();
            if (payUrlCfg != null) {
                activity.showWebViewActivity(payUrlCfg.getSimpleInfoUrl(), "购买服务");
            }
        }
    }

    /**
     * 发红包并写卡片
     * @param callback 失败时回调 0，否则回调返回的 isSucceed
     */
    public static void sendRedPacketAndWriteCard(String memberId,com.android.volley.Response.Listener<Integer> callback) {
        // With a null or empty member id no request is sent, so the callback is never invoked at
        // all.
        if (!TextUtils.isEmpty(memberId)) {
            SendRedPacketAndWriteCardRequest mRequest = new SendRedPacketAndWriteCardRequest(memberId);
            RequestApi.getInstance().sendWriteCard(mRequest, SendRedPacketAndWriteCardResponse.class,
                    new SendRedPacketCallback(callback));
        }
    }

    public static void checkPayForActivity(String payId,AAHLBaseActivity activity,com.android.volley.Response.Listener<IsPayResponse> callback){
        IsPayRequest mRequest = new IsPayRequest(payId);
        // Unlike PayCheckHelper.checkPay, this path forwards the result whether or not it reports
        // a payment, leaving the decision to the caller.
        RequestApi.getInstance().isPay(mRequest, IsPayResponse.class,
                new PayCheckResponseCallback(activity, callback));
    }
}
