package com.app.model.request;

/**
 * Explain: 删除通知
 */
public class DelNoticeRequest {

	private String noticeId;// 通知ID

	public DelNoticeRequest(String noticeId) {
		this.noticeId = noticeId;
	}

	public String getNoticeId() {
		return noticeId;
	}

	public void setNoticeId(String noticeId) {
		this.noticeId = noticeId;
	}

}
