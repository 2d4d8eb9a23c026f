package com.app.event;

/**
 * desc: 有可用优惠券，在"我的"标签上显示红点。
 */
public class CouponStateEvent {
}
