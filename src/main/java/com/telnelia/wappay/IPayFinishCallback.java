package com.telnelia.wappay;

/**
 * 支付完成回调
 */
public interface IPayFinishCallback {

    /**
     * @param orderId 下游订单号
     * @param orderNo 支付平台流水号
     */
    void onPayFinish(String orderId, String orderNo);
}
