package com.telnelia.wappay.impl;

/**
 * NONE is the default value of TelneliaWeb.pay.
 */
public enum PayMethod {
    /**
     * spid is required
     */
    SPID,
    /**
     * orderId is required
     */
    ORDERID,
    /**
     * rmb is required
     */
    MZ,
    /**
     * spzdy is optional
     */
    SPZDY,
    /**
     * uid is optional
     */
    UID,
    /**
     * spsuc is optional
     */
    SPSUC,
    /**
     * productName is optional
     */
    PRODUCTNAME,
    /**
     * sign is required
     */
    SIGN,
    /**
     * none is unkown placeholder
     */
    NONE
}
