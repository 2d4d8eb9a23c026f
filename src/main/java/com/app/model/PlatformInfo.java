package com.app.model;

import java.io.Serializable;

/**
 * 客户端平台信息(随请求发送)
 */
public class PlatformInfo implements Serializable {

	private static final long serialVersionUID = 2743695064809560959L;

	private String version;// 版本号

	private String fid;// 渠道ID

	private String platform;// 平台

	private String product;// 产品

	private String phonetype;// 手机型号

	private String pid;// 设备ID

	private int w;// 屏幕宽

	private int h;// 屏幕高

	private String systemVersion;// 系统版本

	private int netType;// 网络类型

	private String imsi;

	private String mobileIP;

	private String pkgName;// 包名

	private String release;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getPhonetype() {
		return phonetype;
	}

	public void setPhonetype(String phonetype) {
		this.phonetype = phonetype;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public int getW() {
		return w;
	}

	public void setW(int w) {
		this.w = w;
	}

	public int getH() {
		return h;
	}

	public void setH(int h) {
		this.h = h;
	}

	public String getSystemVersion() {
		return systemVersion;
	}

	public void setSystemVersion(String systemVersion) {
		this.systemVersion = systemVersion;
	}

	public int getNetType() {
		return netType;
	}

	public void setNetType(int netType) {
		this.netType = netType;
	}

	public String getImsi() {
		return imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public String getMobileIP() {
		return mobileIP;
	}

	public void setMobileIP(String mobileIP) {
		this.mobileIP = mobileIP;
	}

	public String getPkgName() {
		return pkgName;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	public String getRelease() {
		return release;
	}

	public void setRelease(String release) {
		this.release = release;
	}
}
