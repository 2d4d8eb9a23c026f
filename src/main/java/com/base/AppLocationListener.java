package com.base;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 程序级定位回调: 记下定位成功的结果, 再通知程序内注册的 LocationResultListener.
 */
class AppLocationListener implements BDLocationListener {

    final BaseApplication application;

    AppLocationListener(BaseApplication application) {
        this.application = application;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null) {
            return;
        }
        int type = location.getLocType();
        if (type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation
                || type == BDLocation.TypeOffLineLocation || type == BDLocation.TypeCacheLocation) {
            application.location = location;
            application.notifyLocation(location);
        }
    }
}
