/*
 * Holds per-user settings as a serializable bean of int flags and URL strings. Three flags also
 * have boolean predicates, and each treats only the value 1 as on, so any other value, including
 * the default 0 of an unset field, reads as off. The remaining flags are exposed only as raw ints
 * for callers to interpret.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 登陆之后用户的配置信息
 */

public class OtherCfg implements Serializable{
	private static final long serialVersionUID = -8090822078369273728L;
    private int showGiftDialogFlag;//是否显示赠送鲜花弹窗
    
    /**
     * These three flags carry no documented values; of them only msgListHeartAndDescFlag has a
     * boolean predicate.
     */
    private int msgListHeartTopFlag;
    private int msgListHeartAndDescFlag;
    private int msgListLastMessageFlag;
    
    private String verifyQQUrl;
    private String recommendUrl;
    
    /**
     * Only 0 and 1 are described; other values are stored unchecked.
     */
    private int couponState;//0没优惠券 1有优惠券
    private String couponUrl;
    private int msgListHeartFlag;//消息箱的 几颗心的展示 0（不展示） 1 展示
    private int msgListHeartbeatDescFlag;
	public int getShowGiftDialogFlag() {
		return showGiftDialogFlag;
	}
	public void setShowGiftDialogFlag(int showGiftDialogFlag) {
		this.showGiftDialogFlag = showGiftDialogFlag;
	}
	public int getMsgListHeartTopFlag() {
		return msgListHeartTopFlag;
	}
	public void setMsgListHeartTopFlag(int msgListHeartTopFlag) {
		this.msgListHeartTopFlag = msgListHeartTopFlag;
	}
	public int getMsgListHeartAndDescFlag() {
		return msgListHeartAndDescFlag;
	}
	public void setMsgListHeartAndDescFlag(int msgListHeartAndDescFlag) {
		this.msgListHeartAndDescFlag = msgListHeartAndDescFlag;
	}
	public int getMsgListLastMessageFlag() {
		return msgListLastMessageFlag;
	}
	public void setMsgListLastMessageFlag(int msgListLastMessageFlag) {
		this.msgListLastMessageFlag = msgListLastMessageFlag;
	}
	public String getVerifyQQUrl() {
		return verifyQQUrl;
	}
	public void setVerifyQQUrl(String verifyQQUrl) {
		this.verifyQQUrl = verifyQQUrl;
	}
	public String getRecommendUrl() {
		return recommendUrl;
	}
	public void setRecommendUrl(String recommendUrl) {
		this.recommendUrl = recommendUrl;
	}
	public int getCouponState() {
		return couponState;
	}
	public void setCouponState(int couponState) {
		this.couponState = couponState;
	}
	public String getCouponUrl() {
		return couponUrl;
	}
	public void setCouponUrl(String couponUrl) {
		this.couponUrl = couponUrl;
	}
	public int getMsgListHeartFlag() {
		return msgListHeartFlag;
	}
	public void setMsgListHeartFlag(int msgListHeartFlag) {
		this.msgListHeartFlag = msgListHeartFlag;
	}
	/**
	 * True only when msgListHeartFlag is exactly 1; a stored 2 or -1 gives false.
	 */
	public boolean isMsgListHeartEnable(){
		return this.msgListHeartFlag==1;
	}
	public int getMsgListHeartbeatDescFlag() {
		return msgListHeartbeatDescFlag;
	}
	public void setMsgListHeartbeatDescFlag(int msgListHeartbeatDescFlag) {
		this.msgListHeartbeatDescFlag = msgListHeartbeatDescFlag;
	}
	/**
	 * Same rule as above, applied to msgListHeartbeatDescFlag.
	 */
	public boolean isMsgListHeartbeatDescEnable(){
		return this.msgListHeartbeatDescFlag==1;
	}
	/**
	 * Same rule, applied to msgListHeartAndDescFlag.
	 */
	public boolean isMsgListHeartAndDescEnable(){
		return this.msgListHeartAndDescFlag==1;
	}
	
}
