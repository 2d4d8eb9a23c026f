/*
 * Deprecated base for an order whose parameters are public string fields. The constructor fills
 * every field except sign, and each concrete subclass must implement setSign to supply the
 * signature.
 */
package com.telnelia.wappay.impl;

@Deprecated
public abstract class BaseOrder {

    /**
     * 对接id
     */
    public String spid;

    /**
     * 订单号
     */
    public String orderid;

    public String mz;

    /**
     * 下游自定义标记字段
     */
    public String spzdy;

    /**
     * 上游用户ID
     */
    public String uid;

    /**
     * 成功后跳转
     */
    public String spsuc;

    /**
     * 商品名称
     */
    public String product;
    
    /**
     * 签名
     */
    public String sign;
    
    @Deprecated
    public BaseOrder(String spid, String orderid, String mz, String spzdy, String uid, String spsuc,
        String product) {
        super();
        this.spid = spid;
        this.orderid = orderid;
        this.mz = mz;
        this.spzdy = spzdy;
        this.uid = uid;
        this.spsuc = spsuc;
        this.product = product;
    }

    /**
     * Until a subclass implementation stores a value here, sign stays null after construction.
     */
    @Deprecated
    public abstract void setSign(String sign);

}
