package com.app.model.request;

/**
 * Explain: 举报
 */
public class ReportRequest {

	private String uid;// 对方的ID
	private int type;// 举报原因
	private String content;// 补充说明

	public ReportRequest(String uid, int type, String content) {
		this.uid = uid;
		this.type = type;
		this.content = content;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
