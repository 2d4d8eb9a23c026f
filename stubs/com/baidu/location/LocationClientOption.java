/*
 * Stand-in for the Baidu location SDK (com.baidu.location, not served by any registry):
 * called members only.
 */
package com.baidu.location;

/**
 * 定位参数.
 */
public class LocationClientOption {

    /** 定位模式 (名称与百度SDK一致). */
    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    private LocationMode locationMode = LocationMode.Hight_Accuracy;

    private String coorType = "gcj02";

    private int scanSpan = 0;

    private boolean needDeviceDirect = false;

    private boolean isNeedAddress = false;

    public LocationClientOption() {
    }

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /**
     * 发起定位请求的间隔(毫秒), 小于1000表示只定位一次.
     */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
        this.needDeviceDirect = needDeviceDirect;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public boolean isNeedAddress() {
        return isNeedAddress;
    }
}
