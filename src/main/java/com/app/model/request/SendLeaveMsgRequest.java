/*
 * Carries a type, the target uid, the content and an int template flag, all set by one constructor
 * and replaceable through setters.
 */
package com.app.model.request;

/**
 * 
 * Explain: 留言请求
 */
public class SendLeaveMsgRequest {
	private String uid; // 对方的ID
	private String content; // 内容
	private int isTemplate; // 是否是问答问题模板
	private int type;
	
	/**
	 * Takes type first, ahead of uid, which differs from the order the fields are declared in.
	 */
	public SendLeaveMsgRequest(int type, String uid, String content, int isTemplate) {
		this.type = type;
		this.uid = uid;
		this.content = content;
		this.isTemplate = isTemplate;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getIsTemplate() {
		return isTemplate;
	}

	public void setIsTemplate(int isTemplate) {
		this.isTemplate = isTemplate;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	
}
