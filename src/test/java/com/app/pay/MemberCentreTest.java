package com.app.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.app.Journeys;
import com.app.ViewIds;
import com.app.ui.activity.MemberCenterActivity;
import com.app.ui.activity.WebViewActivity;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** 会员中心: what the member has, the services on sale and paying for one (which ends unpaid here). */
public class MemberCentreTest extends PayTestCase {

    @Test
    public void monthlyLettersOrderGoesToUnionPayAndEndsUnpaid() throws Exception {
        MemberCenterActivity centre = openMemberCentre(0);
        assertEquals("豆币0个", ((TextView) centre.findViewById(ViewIds.member_center_bean_title)).getText().toString());
        assertEquals("服务有效期：未开通", ((TextView) centre.findViewById(ViewIds.member_write_letters_explain)).getText().toString());

        centre.findViewById(ViewIds.member_write_letters_layout).performClick();
        WebViewActivity pay = Journeys.open(Journeys.nextScreen(centre));
        String page = page(pay.webview);
        assertTrue(page, page.contains("您尚未开通会员服务") && page.contains("写信包月 ￥30"));

        // the page's 银联支付 button: its script calls the app's bridge ("free") with the order
        WebViewActivity bridge = (WebViewActivity) shadowOf(pay.webview).getJavascriptInterface("free");
        bridge.easylinkPay(order(page, "写信包月", "easylinkPay"));
        Journeys.waitFor("the pay result", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("易联支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatOrderIsCancelledInWeChatAndEndsUnpaid() throws Exception {
        MemberCenterActivity centre = openMemberCentre(0);
        centre.findViewById(ViewIds.member_write_letters_layout).performClick();
        WebViewActivity pay = Journeys.open(Journeys.nextScreen(centre));
        String order = order(page(pay.webview), "写信包月", "wxPay");
        WebViewActivity bridge = (WebViewActivity) shadowOf(pay.webview).getJavascriptInterface("free");
        bridge.wxPay(order);
        Journeys.waitFor("the no-WeChat message (the app's own CustomToast)", () -> ShadowToast.getLatestToast() != null
                && "未安装微信".equals(((TextView) ShadowToast.getLatestToast().getView()).getText().toString()));

        // WeChat installed: it answers "cancelled" to <package>.wxapi.WXPayEntryActivity (the manifest's package)
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).installPackage(wechat);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the bridge's double-click guard
        bridge.wxPay(order);
        Intent answer = Journeys.nextScreen(pay);
        assertEquals("com.lanbetia.tcaa.wxapi.WXPayEntryActivity", answer.getComponent().getClassName());
        Journeys.open(answer);
        Journeys.waitFor("the pay result", () -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        String orderId = new JSONObject(order).getString("extData");
        Journeys.waitFor("the server to hear of it", () -> server.payNotifies().stream()
                .anyMatch(n -> n.contains("\"orderId\":\"" + orderId + "\"") && n.contains("\"errorCode\":-2")));
        assertTrue(page(pay.webview).contains("您尚未开通会员服务"));
    }
}
