/*
 * Holds a QA message thread and the reply state shown with it: hint and wait texts, a write-card
 * count, the reply type, a button type, a pay URL, answer choices and a distance string. Every
 * field is a plain value with a getter and setter and no logic. The ints start at 0, which for
 * isReply is the listed "no reply" case.
 */
package com.app.model.response;

import com.app.model.QaMsg;

import java.util.ArrayList;

public class GetMsgQAResponse {

	private ArrayList<QaMsg> listQaMsg;
	private String replyHint;// 回复提示文字
	/**
	 * Null until set.
	 */
	private String waitHit;
	/**
	 * Defaults to 0, not -1 as in CheckUserRelationshipResponse, so here an unset count reads the
	 * same as a count of zero.
	 */
	private int writeCardCount;
	private int isReply;// 回复类型： 0：没有 1：免费回复 2：收费回复 3：QA红包回复
	/**
	 * Int button code, 0 until set.
	 */
	private int btnType;
	/**
	 * Null until set.
	 */
	private String payUrl;
	/**
	 * Null until setListAnswer is called; the getter returns the same list object.
	 */
	private ArrayList<String> listAnswer;

	/**
	 * 小于单圈指定距离非随机交友获取到距离值
	 */
	private String distance;

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public int getBtnType() {
		return btnType;
	}

	public void setBtnType(int btnType) {
		this.btnType = btnType;
	}

	public ArrayList<String> getListAnswer() {
		return listAnswer;
	}

	public void setListAnswer(ArrayList<String> listAnswer) {
		this.listAnswer = listAnswer;
	}

	public int getIsReply() {
		return isReply;
	}

	public void setIsReply(int isReply) {
		this.isReply = isReply;
	}

	public String getPayUrl() {
		return payUrl;
	}

	public void setPayUrl(String payUrl) {
		this.payUrl = payUrl;
	}

	public ArrayList<QaMsg> getListQaMsg() {
		return listQaMsg;
	}

	public void setListQaMsg(ArrayList<QaMsg> listQaMsg) {
		this.listQaMsg = listQaMsg;
	}

	public String getReplyHint() {
		return replyHint;
	}

	public void setReplyHint(String replyHint) {
		this.replyHint = replyHint;
	}

	public String getWaitHit() {
		return waitHit;
	}

	public void setWaitHit(String waitHit) {
		this.waitHit = waitHit;
	}

	public int getWriteCardCount() {
		return writeCardCount;
	}

	public void setWriteCardCount(int writeCardCount) {
		this.writeCardCount = writeCardCount;
	}

}
