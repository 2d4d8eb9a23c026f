/*
 * Plain data holder for the reply to a relationship check: a reply type with an optional pay URL,
 * content and button text, flags for QA, typing, a dialog and a gift button, a write-card count
 * and a gift list. Every getter returns its field as is. The defaults matter to readers:
 * dialogShow and writeCardCount start at -1 and the other ints at 0, so a field never set can be
 * told apart from an explicit 0 only for those two.
 */
package com.app.model.response;

import java.util.List;

public class CheckUserRelationshipResponse {

	/**
	 * Defaults to 0 when the reply leaves it unset; the value 3 is the case that pairs with
	 * payUrl.
	 */
	private int replyType;
	private String payUrl;// replyType=3时返回付费url
	private String content;
	private String btnText;
	/**
	 * Int flag, 0 until set.
	 */
	private int isShowQa;
	private int isTyping;   //当for_user_base=1的时候，且对方正在输入返回1，不然返回0
	private String dialogMsg;  //弹窗提示
	/**
	 * Starting at -1 rather than 0 lets readers tell "not sent" from an explicit 0.
	 */
	private int dialogShow = -1; //弹窗显示：1时需要弹窗（配合dialogMsg返回提示）

	/**
	 * 用户详情按钮类型
	 */
	private int userInfoBtnType = 0;

	/**
	 * 写信牌数
	 */
	private int writeCardCount = -1;

	/**
	 * 获取写信牌数
	 */
	public int getWriteCardCount() {
		return writeCardCount;
	}

	public void setWriteCardCount(int writeCardCount) {
		this.writeCardCount = writeCardCount;
	}

	/**
	 * Null until setGiftShuffList is called; the getter hands back the same list, so changes to it
	 * are visible to every holder of this object.
	 */
	private List<String> giftShuffList;

	public int getIsTyping() {
		return isTyping;
	}

	public void setIsTyping(int isTyping) {
		this.isTyping = isTyping;
	}

	public String getDialogMsg() {
		return dialogMsg;
	}

	public void setDialogMsg(String dialogMsg) {
		this.dialogMsg = dialogMsg;
	}

	public int getDialogShow() {
		return dialogShow;
	}

	public void setDialogShow(int dialogShow) {
		this.dialogShow = dialogShow;
	}

	public int getIsShowQa() {
		return isShowQa;
	}

	public void setIsShowQa(int isShowQa) {
		this.isShowQa = isShowQa;
	}

	public int getReplyType() {
		return replyType;
	}

	public void setReplyType(int replyType) {
		this.replyType = replyType;
	}

	public String getPayUrl() {
		return payUrl;
	}

	public void setPayUrl(String payUrl) {
		this.payUrl = payUrl;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getBtnText() {
		return btnText;
	}

	public void setBtnText(String btnText) {
		this.btnText = btnText;
	}

	public int getUserInfoBtnType() {
		return userInfoBtnType;
	}

	public void setUserInfoBtnType(int userInfoBtnType) {
		this.userInfoBtnType = userInfoBtnType;
	}

	public List<String> getGiftShuffList() {
		return giftShuffList;
	}

	public void setGiftShuffList(List<String> giftShuffList) {
		this.giftShuffList = giftShuffList;
	}

	/**
	 * Defaults to 0 when the reply does not set it.
	 */
	private int showGiftBtn;

	public int getShowGiftBtn() {
		return showGiftBtn;
	}

	public void setShowGiftBtn(int showGiftBtn) {
		this.showGiftBtn = showGiftBtn;
	}

}
