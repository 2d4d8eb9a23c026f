/*
 * Finds a device MAC address by trying three sources in turn: WifiManager connection info, the
 * hardware address of the interface holding the first non-loopback IP, and the wlan0 sysfs file.
 * getMacAddress asks WifiManager once. If that fails, it may switch Wi-Fi on for a while and
 * retries all three sources up to ten times, 100 ms apart, then switches Wi-Fi back off if it was
 * the one that turned it on. Failures come back as null. The class also checks whether a
 * permission is granted and reads the subscriber id.
 */
package com.brinetec.android.plugin.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.brinetec.android.plugin.config.ConfigStore;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * 取得物理地址. Usage:
 * 
 * DeviceInfo.getMacAddress( getApplicationContext() ) ;
 * 
 */
@SuppressLint("DefaultLocale") 
public final class DeviceInfo {
	/**
	 * 
	 * 取得MAC地址
	 * 
	 * @param ctx
	 *            应用的Context
	 * @return MAC地址
	 */
	public static String getMacAddress(Context ctx) {
		WifiManager wifi = (WifiManager) ctx
				.getSystemService(Context.WIFI_SERVICE);
		String macAddr_result = getWifiMacAddress(wifi);
		if (null == macAddr_result) {
			boolean closeWifi = false;
			// Wi-Fi is switched on only when it is neither enabled nor enabling. closeWifi records
			// this so the original off state is restored afterward.
			if (wifi.getWifiState() != WifiManager.WIFI_STATE_ENABLED
					&& wifi.getWifiState() != WifiManager.WIFI_STATE_ENABLING) {
				wifi.setWifiEnabled(true);
				closeWifi = true;
			}
			// Up to ten rounds, the first without a delay, so at most about 900 ms is spent
			// sleeping.
			for (int i = 0; i < 10; i++) {
				if (i != 0) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				macAddr_result = getWifiMacAddress(wifi);
				if (null != macAddr_result) {
					break;
				} 
				macAddr_result = getNetworkInterfaceMac();
				if (null != macAddr_result) {
					break;
				}
				macAddr_result = getWlanMacAddress();
				if (null != macAddr_result) {
					break;
				}
			}
			if (closeWifi) {
				wifi.setWifiEnabled(false);
			}
		}
		return macAddr_result;
	}

	/**
	 * Returns the trimmed address, or null when there is no connection info or no address.
	 */
	private static String getWifiMacAddress(WifiManager wifi) {
		String macAddrResult = null;
		WifiInfo info = wifi.getConnectionInfo();
		if (info != null) {
			if (info.getMacAddress() != null) {
				macAddrResult = info.getMacAddress().trim();
			}
		}
		return macAddrResult;
	}

	/**
	 * 判断app是否拥有某个权限
	 * 
	 * @param ctx
	 *            应用的Context
	 * @param permission
	 *            如"android.permission.READ_PHONE_STATE"
	 * @return true,有权限; false, 没有权限
	 */
	@SuppressLint("NewApi")
	public static boolean hasPermission(Context ctx, String permission) {
		// On API 23 and later the context is asked directly. Older versions ask PackageManager
		// about the package name from ConfigStore.getAppPackage.
		if (Build.VERSION.SDK_INT >= 23) {
			// 6.0逻辑处理
			if (ctx.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
				return true;
			} else {
				return false;
			}
		} else {
			PackageManager pckManager = ctx.getPackageManager();
			int permission2 = pckManager.checkPermission(permission, ConfigStore.getAppPackage());
			if (permission2 == PackageManager.PERMISSION_GRANTED) {
				return true;
			} else {
				return false;
			}
		}

	}

	@SuppressLint("NewApi")
	private static String getNetworkInterfaceMac() {
		String macAddress = null;
		try {
			// 取第一个非回环地址
			String hostAddress = null;
			// The labeled break leaves both loops at the first non-loopback address found on any
			// interface.
			search: for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
					.hasMoreElements();) {
				NetworkInterface nif = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = nif
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						hostAddress = inetAddress.getHostAddress();
						break search;
					} 
				} 
			} 
			// Any failure along this chain, such as no matching interface or a null hardware
			// address, lands in the catch and yields null.
			byte[] mac = NetworkInterface
					.getByInetAddress(
							InetAddress.getByName(hostAddress)).getHardwareAddress();
			StringBuffer sb = new StringBuffer(mac.length);
			int temp;
			// Each byte becomes two lowercase hex digits with no separator, and the whole string
			// is upper-cased afterward. For example, 0x0A and 0xFF give "0AFF". The other sources
			// return their text only trimmed, plus upper-cased for wlan0.
			for (int i = 0; i < mac.length; i++) {
				temp = mac[i] & 0xff;
				String str = Integer.toHexString(temp);
				if (str.length() == 1) {
					sb.append("0").append(str);
				} else {
					sb.append(str);
				}
			}
			macAddress = sb.toString().trim().toUpperCase();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return macAddress;
	}

	private static String getWlanMacAddress() {
		String mac = null;
		try {
			// Only the first line of the command output is read.
			Process process = Runtime.getRuntime().exec(
					"cat /sys/class/net/wlan0/address");
			InputStreamReader ir = new InputStreamReader(
					process.getInputStream());
			LineNumberReader input = new LineNumberReader(ir);
			String s = input.readLine();
			if (s != null) {
				mac = s.trim().toUpperCase();
			} 
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return mac;
	}
	
	public static String getSubscriberId2(Context ctx) {
		TelephonyManager telephonyManager = (TelephonyManager)
				ctx.getSystemService(Context.TELEPHONY_SERVICE);
		// Whatever TelephonyManager returns is passed through unchanged, including null.
		String subscriberId = telephonyManager.getSubscriberId();
		return subscriberId;
	}
}
