/*
 * Stand-in for the Baidu location SDK (com.baidu.location, not served by any registry):
 * called members only.
 */
package com.baidu.location;

/**
 * 定位结果回调, 由 {@link LocationClient} 在主线程调用.
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
