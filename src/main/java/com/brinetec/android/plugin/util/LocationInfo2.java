package com.brinetec.android.plugin.util;

/**
 * 经纬度
 */
public final class LocationInfo2 {
	/** 纬度 */
	public double latitude;
	/** 经度 */
	public double longitude;
}
