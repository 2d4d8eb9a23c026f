/*
 * Serializable bundle of per-feature configuration objects, each exposed by its own getter and
 * setter with no defaults or checks. Any config the reply leaves out stays null, so each must be
 * null-checked before use. Java serialization writes every non-null config too, so each Cfg type
 * placed here has to be serializable itself or writing fails with NotSerializableException.
 */
package com.app.model.response;

import com.app.model.AboutCfg;
import com.app.model.ButlerCfg;
import com.app.model.DisturbCfg;
import com.app.model.MatchmakerCfg;
import com.app.model.MemberCenterCfg;
import com.app.model.OtherCfg;
import com.app.model.PayMaleCfg;
import com.app.model.PayUrlCfg;
import com.app.model.PopupCfg;
import com.app.model.PushCfg;
import com.app.model.QACfg;
import com.app.model.ReplyCfg;
import com.app.model.SayHelloCfg;
import com.app.model.UGCCfg;

import java.io.Serializable;

public class GetConfigInfoResponse implements Serializable {

	/**
	 * Fixed so that objects serialized earlier still match this class after fields are added or
	 * reordered; changing it makes old serialized forms unreadable.
	 */
	private static final long serialVersionUID = -1651888948885560367L;

	private PushCfg pushCfg;// 推送模式设置

	private ReplyCfg replyCfg;// 回复提示字数

	private SayHelloCfg sayHelloCfg;// 打招呼语句配置

	private PayUrlCfg payUrlCfg;// 支付链接配置

	private AboutCfg aboutCfg;// 关于页面配置
	
	private MemberCenterCfg memberCenterCfg;//会员中心配置
	
	

	/**
	 * The accessors come before the field they read; placement has no effect in Java, and this
	 * getter still returns payMaleCfg.
	 */
	public PayMaleCfg getPayMaleCfg() {
		return payMaleCfg;
	}

	public void setPayMaleCfg(PayMaleCfg payMaleCfg) {
		this.payMaleCfg = payMaleCfg;
	}

	/**
	 * Null until setPayMaleCfg is called.
	 */
	private PayMaleCfg payMaleCfg;//向男性付款配置

	private PopupCfg popupCfg;// 弹窗配置

	private DisturbCfg disturbCfg;// 免扰配置

	private MatchmakerCfg matchmakerCfg;// 媒人信息配置

	private OtherCfg otherCfg;// 其他配置
	/**
	 * The field is named sayHelloButlerCfg, but callers reach it only through getButlerCfg and
	 * setButlerCfg; anything that works on field names, such as Java serialization, sees the
	 * longer name.
	 */
	private ButlerCfg sayHelloButlerCfg;// 管家的配置
	private QACfg qaCfg;//qa相关的配置
	/**
	 * Null until setUgcCfg is called; it has no comment of its own.
	 */
	private UGCCfg ugcCfg;
	
	

	/**
	 * @return the butlerCfg
	 */
	public ButlerCfg getButlerCfg() {
		// Reads sayHelloButlerCfg, despite the shorter accessor name.
		return sayHelloButlerCfg;
	}

	/**
	 * @param sayHelloButlerCfg
	 *            the butlerCfg to set
	 */
	public void setButlerCfg(ButlerCfg sayHelloButlerCfg) {
		this.sayHelloButlerCfg = sayHelloButlerCfg;
	}

	/**
	 * @return the qaCfg
	 */
	public QACfg getQaCfg() {
		return qaCfg;
	}

	/**
	 * @param qaCfg
	 *            the qaCfg to set
	 */
	public void setQaCfg(QACfg qaCfg) {
		this.qaCfg = qaCfg;
	}

	public PushCfg getPushCfg() {
		return pushCfg;
	}

	public void setPushCfg(PushCfg pushCfg) {
		this.pushCfg = pushCfg;
	}

	public ReplyCfg getReplyCfg() {
		return replyCfg;
	}

	public void setReplyCfg(ReplyCfg replyCfg) {
		this.replyCfg = replyCfg;
	}

	public SayHelloCfg getSayHelloCfg() {
		return sayHelloCfg;
	}

	public void setSayHelloCfg(SayHelloCfg sayHelloCfg) {
		this.sayHelloCfg = sayHelloCfg;
	}

	public PayUrlCfg getPayUrlCfg() {
		return payUrlCfg;
	}

	public void setPayUrlCfg(PayUrlCfg payUrlCfg) {
		this.payUrlCfg = payUrlCfg;
	}

	public AboutCfg getAboutCfg() {
		return aboutCfg;
	}

	public void setAboutCfg(AboutCfg aboutCfg) {
		this.aboutCfg = aboutCfg;
	}

	public PopupCfg getPopupCfg() {
		return popupCfg;
	}

	public void setPopupCfg(PopupCfg popupCfg) {
		this.popupCfg = popupCfg;
	}

	public DisturbCfg getDisturbCfg() {
		return disturbCfg;
	}

	public void setDisturbCfg(DisturbCfg disturbCfg) {
		this.disturbCfg = disturbCfg;
	}

	public MatchmakerCfg getMatchmakerCfg() {
		return matchmakerCfg;
	}

	public void setMatchmakerCfg(MatchmakerCfg matchmakerCfg) {
		this.matchmakerCfg = matchmakerCfg;
	}

	public UGCCfg getUgcCfg() {
		return ugcCfg;
	}

	public void setUgcCfg(UGCCfg ugcCfg) {
		this.ugcCfg = ugcCfg;
	}

	public OtherCfg getOtherCfg() {
		return otherCfg;
	}

	public void setOtherCfg(OtherCfg otherCfg) {
		this.otherCfg = otherCfg;
	}

	public MemberCenterCfg getMemberCenterCfg() {
		return memberCenterCfg;
	}

	public void setMemberCenterCfg(MemberCenterCfg memberCenterCfg) {
		this.memberCenterCfg = memberCenterCfg;
	}


}
