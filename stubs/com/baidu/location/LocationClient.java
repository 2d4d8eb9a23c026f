/*
 * Stand-in for the Baidu location SDK (com.baidu.location, not served by any registry):
 * called members only.
 *
 * No positioning service is reached. The fix comes from the system property
 * "baidu.location" = "lat,lng[,city[,province[,district[,street[,streetNumber[,cityCode]]]]]]"
 * (read at each request); without it no location is answered. Results are delivered on the
 * main looper to the registered listeners, once per start()/requestLocation() (requests not yet
 * answered are merged), and then every
 * scanSpan ms while started when the option asks for periodic updates (scanSpan >= 1000).
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    /** 提供定位结果的系统属性 */
    public static final String LOCATION_PROPERTY = "baidu.location";

    private final Context context;

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private LocationClientOption option = new LocationClientOption();

    private boolean started = false;

    private final Runnable locateTask = new Runnable() {
        @Override
        public void run() {
            locate();
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.removeCallbacks(locateTask);
        handler.post(locateTask);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(locateTask);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * 请求一次定位, 结果异步回调到监听器.
     *
     * @return 0 请求已发出; 1 服务没有启动; 2 没有监听函数
     */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        if (listeners.isEmpty()) {
            return 2;
        }
        // 还没回调的请求合并为一次
        handler.removeCallbacks(locateTask);
        handler.post(locateTask);
        return 0;
    }

    private void locate() {
        if (!started) {
            return;
        }
        BDLocation location = readLocation();
        if (location != null) {
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
        if (started && option.getScanSpan() >= 1000) {
            handler.removeCallbacks(locateTask);
            handler.postDelayed(locateTask, option.getScanSpan());
        }
    }

    private BDLocation readLocation() {
        String value = System.getProperty(LOCATION_PROPERTY);
        if (value == null || value.trim().length() == 0) {
            return null;
        }
        String[] parts = value.split(",", -1);
        if (parts.length < 2) {
            return null;
        }
        BDLocation location = new BDLocation();
        try {
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
        } catch (NumberFormatException e) {
            return null;
        }
        location.setLocType(BDLocation.TypeNetWorkLocation);
        location.setNetworkLocationType("wf");
        if (option.isNeedAddress()) {
            location.setCity(part(parts, 2));
            location.setProvince(part(parts, 3));
            location.setDistrict(part(parts, 4));
            location.setStreet(part(parts, 5));
            location.setStreetNumber(part(parts, 6));
            location.setCityCode(part(parts, 7));
            StringBuilder addr = new StringBuilder();
            for (String s : new String[] { location.getProvince(), location.getCity(), location.getDistrict(),
                    location.getStreet(), location.getStreetNumber() }) {
                if (s != null) {
                    addr.append(s);
                }
            }
            location.setAddrStr(addr.length() > 0 ? addr.toString() : null);
        }
        return location;
    }

    private static String part(String[] parts, int index) {
        if (index < parts.length) {
            String s = parts[index].trim();
            return s.length() > 0 ? s : null;
        }
        return null;
    }
}
