package com.telnelia.wappay;

import android.net.Uri;

import com.telnelia.wappay.impl.PayMethod;
import com.telnelia.wappay.impl.Telnelia;
import com.telnelia.wappay.impl.TelneliaWeb;
import com.telnelia.wappay.service.WapPayService;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Wap支付入口：TelneliaWapApi.build().weixin().startPay(order, callback)
 * <p>
 * 订单类须标 {@link Telnelia}，各字段用 {@link TelneliaWeb} 标出对应的支付参数
 */
public final class TelneliaWapApi {

    private String payType = "weixin";

    private String title = "微信支付";

    private TelneliaWapApi() {
        super();
    }

    public static TelneliaWapApi build() {
        return new TelneliaWapApi();
    }

    /**
     * 微信支付
     */
    public TelneliaWapApi weixin() {
        this.payType = "weixin";
        this.title = "微信支付";
        return this;
    }

    /**
     * 拉起支付页面，支付结束时回调 callback
     */
    public void startPay(Object order, IPayFinishCallback callback) {
        Map<PayMethod, String> params = readParams(order);
        for (PayMethod required : new PayMethod[] { PayMethod.SPID, PayMethod.ORDERID, PayMethod.MZ, PayMethod.SIGN }) {
            String value = params.get(required);
            if (null == value || value.length() == 0) {
                throw new IllegalArgumentException(required.name().toLowerCase() + " is required");
            }
        }
        Uri.Builder builder = Uri.parse(WapPayService.getPayUrl(payType)).buildUpon();
        for (Map.Entry<PayMethod, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey().name().toLowerCase(), entry.getValue());
        }
        PayWebManager.getInstance().openUrl(builder.build().toString(), title, callback);
    }

    /**
     * 按 {@link TelneliaWeb} 标注读出订单中的支付参数
     */
    static Map<PayMethod, String> readParams(Object order) {
        if (null == order || !order.getClass().isAnnotationPresent(Telnelia.class)) {
            throw new IllegalArgumentException("order must be annotated with @Telnelia");
        }
        Map<PayMethod, String> params = new LinkedHashMap<PayMethod, String>();
        for (Class<?> c = order.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                TelneliaWeb web = field.getAnnotation(TelneliaWeb.class);
                if (null == web || web.pay() == PayMethod.NONE || params.containsKey(web.pay())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(order);
                    if (null != value) {
                        params.put(web.pay(), String.valueOf(value));
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        }
        return params;
    }
}
