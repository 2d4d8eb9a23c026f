package com.telnelia.wappay;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telnelia.wappay.service.WapPayService;

/**
 * 支付页面：打开 PayWebManager 给出的支付地址；离开页面时向支付服务查询订单，已支付则回调 IPayFinishCallback
 */
public class ViewUrlActivity extends Activity {

    private WebView webView;

    private String orderId;

    private boolean finished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        PayWebManager manager = PayWebManager.getInstance();
        if (null != manager.getTitle()) {
            setTitle(manager.getTitle());
        }
        if (null == url) {
            finish();
            return;
        }
        orderId = Uri.parse(url).getQueryParameter("orderid");
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (null != webView && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        notifyResult();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        notifyResult();
        if (null != webView) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * 支付结束：只有支付服务确认已付的订单才回调支付完成
     */
    private void notifyResult() {
        if (finished || null == orderId) {
            return;
        }
        finished = true;
        String orderNo = WapPayService.queryPaidOrderNo(orderId);
        IPayFinishCallback callback = PayWebManager.getInstance().getCallback();
        if (null != orderNo && null != callback) {
            callback.onPayFinish(orderId, orderNo);
        }
    }
}
