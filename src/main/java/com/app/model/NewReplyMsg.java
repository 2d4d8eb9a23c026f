/*
 * Holds one reply notification: the replier's profile, the time, the reply text, the replied-to
 * name, the original post text and ID, and the UID of its author. It is serializable and stored in
 * db_new_reply_msg, with the long id as its key. The full constructor fills every field except
 * userJson, which only its setter sets.
 */
package com.app.model;

import com.base.util.db.sqlite.annotation.Id;
import com.base.util.db.sqlite.annotation.Table;

import java.io.Serializable;

@Table(name="db_new_reply_msg")
public class NewReplyMsg implements Serializable{

	private static final long serialVersionUID = -827841072291137748L;
	/**
	 * The key is stored in column reply_msg_id, not in a column named id.
	 */
	@Id(column = "reply_msg_id")
	private long id;//评论消息ID
	private UserBase userBase;//评论者用户信息
	private String time;//时间
	private String commentMsg;
	private String replyName;
	private String msg;//碎语内容
	private String msgId;//碎语ID
	private String msgUid;//被评论者的UID
	/**
	 * Starts false, so an instance made with the no-arg constructor reads as not new until
	 * setNewMsg(true).
	 */
	private boolean isNewMsg = false;
	private String uid;
	private String userJson;
	
	public String getUserJson() {
		return userJson;
	}
	public void setUserJson(String userJson) {
		this.userJson = userJson;
	}
	public NewReplyMsg() {
		super();
	} 
	/**
	 * Leaves userJson null; call setUserJson afterwards if it is needed.
	 */
	public NewReplyMsg(long id, UserBase userBase, String time,
			String commentMsg, String replyName, String msg, String msgId,
			String msgUid, boolean isNewMsg, String uid) {
		super();
		this.id = id;
		this.userBase = userBase;
		this.time = time;
		this.commentMsg = commentMsg;
		this.replyName = replyName;
		this.msg = msg;
		this.msgId = msgId;
		this.msgUid = msgUid;
		this.isNewMsg = isNewMsg;
		this.uid = uid;
	}
	public UserBase getUserBase() {
		return userBase;
	}
	public void setUserBase(UserBase userBase) {
		this.userBase = userBase;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getCommentMsg() {
		return commentMsg;
	}
	public void setCommentMsg(String commentMsg) {
		this.commentMsg = commentMsg;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getReplyName() {
		return replyName;
	}
	public void setReplyName(String replyName) {
		this.replyName = replyName;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getMsgId() {
		return msgId;
	}
	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}
	public String getMsgUid() {
		return msgUid;
	}
	public void setMsgUid(String msgUid) {
		this.msgUid = msgUid;
	}
	/**
	 * The accessors are named isNewMsg and setNewMsg, without the "Is" of the field name, as bean
	 * tools expect for a boolean.
	 */
	public boolean isNewMsg() {
		return isNewMsg;
	}
	public void setNewMsg(boolean isNewMsg) {
		this.isNewMsg = isNewMsg;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
}
