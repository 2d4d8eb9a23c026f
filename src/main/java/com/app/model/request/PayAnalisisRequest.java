/*
 * Request body with a type, an order id and an error code, all fixed at construction. Only the
 * order id and the error code have getters; type has none.
 */
package com.app.model.request;

public class PayAnalisisRequest {

    private int type;
    /**
     * 订单ID
     */
    private String orderId;
    /**
     * 错误码
     */
    private int errorCode;

    public PayAnalisisRequest(int type, String orderId, int errorCode) {
        this.type = type;
        this.orderId = orderId;
        this.errorCode = errorCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
