/*
 * Serializable bean of six int settings, each 0 until its setter runs. The getters and setters
 * only read and write their own field, with no range checks.
 */
package com.app.model;

public class DisturbCfg implements java.io.Serializable {
	/**
	 * Declared explicitly, so the serialization version stays the same across recompiles and
	 * changes only when this value is edited.
	 */
	private static final long serialVersionUID = 1384526357075098052L;

	private int helloLetter;
	private int noHeadImg;
	private int diffProvinces;
	private int noConformAge;
	private int noVerifyIdentity;
	private int vipMsg;
	
	public int getHelloLetter() {
		return helloLetter;
	}
	public void setHelloLetter(int helloLetter) {
		this.helloLetter = helloLetter;
	}
	public int getNoHeadImg() {
		return noHeadImg;
	}
	public void setNoHeadImg(int noHeadImg) {
		this.noHeadImg = noHeadImg;
	}
	public int getDiffProvinces() {
		return diffProvinces;
	}
	public void setDiffProvinces(int diffProvinces) {
		this.diffProvinces = diffProvinces;
	}
	public int getNoConformAge() {
		return noConformAge;
	}
	public void setNoConformAge(int noConformAge) {
		this.noConformAge = noConformAge;
	}
	public int getNoVerifyIdentity() {
		return noVerifyIdentity;
	}
	public void setNoVerifyIdentity(int noVerifyIdentity) {
		this.noVerifyIdentity = noVerifyIdentity;
	}
	public int getVipMsg() {
		return vipMsg;
	}
	public void setVipMsg(int vipMsg) {
		this.vipMsg = vipMsg;
	}
}
