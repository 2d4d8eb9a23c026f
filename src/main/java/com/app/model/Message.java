/*
 * Chat message bean that is serializable and cloneable, and mapped by the project's sqlite
 * annotations to table db_message with msg_id as key. Besides plain fields, it carries object
 * forms of user, question, answer and reply-list data next to matching string fields. Identity for
 * equals and hashCode comes from the id whenever it is not blank. A send state from three
 * constants, audio-unread and location flags, and several media URLs complete the record.
 */
package com.app.model;

import com.base.util.db.sqlite.annotation.Id;
import com.base.util.db.sqlite.annotation.Table;
import com.base.util.text.StringUtils;

import java.util.ArrayList;

@Table(name="db_message")
public class Message implements java.io.Serializable, Cloneable {
	
	private static final long serialVersionUID = 3854531427023969132L;

	/**
	 * Primary key column msg_id. A non-blank value also decides equality and the hash code, so
	 * changing it after the message is stored in a HashSet or used as a HashMap key leaves that
	 * entry unfindable.
	 */
	@Id(column = "msg_id")
	private String id;
	
	private String introduce; // 公开简介
	
	private String uid;
	
	private String previousTime; // 上一条报信的时间
	
	private String content;
	
	private String createDate;
	
	private String imageUrl; // 图片url
	
	/**
	 * Send states stored in sendType. setSendType accepts any int, so these three are the only
	 * values this class names.
	 */
	public final static int SEND_LAODING = 1;// 发送中
	public final static int SEND_SUCCESS = 2;// 发送成功
	public final static int SEND_FAILURE = 3;// 发送失败
	
	/**
	 * New messages start as sent successfully, so code tracking an outgoing send has to set
	 * SEND_LAODING itself.
	 */
	private int sendType = SEND_SUCCESS; // 聊天内容的发送状态 
	
	private String audioUrl; // 音频url
	
	private boolean isAudioUnread = false; // 音频是否未听
	
	private boolean isLocationText = false; // 是否是地址信息
	
	private String distance;// 距离
	
	private String videoUrl;//视频url
	
	private String maskUrl;
	
	/**
	 * Object form of the sender; userJson is a separate string field, and this class never syncs
	 * the two.
	 */
	private UserBase userBase; // 个人信息
	
	private String userJson;
	
	private int msgType;
	
	private long audioTime; // 录音时间
	
	private int bottleType;
	
	private String msgHint;
	
	private String msgTail;
	
	/**
	 * The question and answer objects sit beside qaQuestionJson and haveAnswerJson, but nothing
	 * here converts between them, so each pair is filled independently.
	 */
	private QaQuestion qaQuestion; // 问答用户问题
	
	private HaveAnswer haveAnswer; // 问答用户回答
	
	private String tweetMsgJson;
	
	private String qaQuestionJson; // 问答用户问题json存储
	
	private String haveAnswerJson; // 问答用户回答json存储
	
	private int isSayHelloMsg = 0; // 发送的招呼
	
	private String userInfo;
	
	private String coverUrl;//封面图片url
	
	private String matchInfo;
	
	/**
	 * The reply list and listReplyJson are likewise set independently. getListReply returns the
	 * stored list itself, so callers edit it in place.
	 */
	private ArrayList<String> listReply;
	
	private String listReplyJson;

	private int hasReply;// 1 为点选推荐快捷回复发出的消息

	public String getMaskUrl() {
		return maskUrl;
	}

	public void setMaskUrl(String maskUrl) {
		this.maskUrl = maskUrl;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAudioUrl() {
		return audioUrl;
	}

	public void setAudioUrl(String audioUrl) {
		this.audioUrl = audioUrl;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public int getSendType() {
		return sendType;
	}

	public void setSendType(int sendType) {
		this.sendType = sendType;
	}

	public boolean isAudioUnread() {
		return isAudioUnread;
	}

	public void setAudioUnread(boolean isAudioUnread) {
		this.isAudioUnread = isAudioUnread;
	}

	public String getPreviousTime() {
		return previousTime;
	}

	public void setPreviousTime(String previousTime) {
		this.previousTime = previousTime;
	}

	public boolean isLocationText() {
		return isLocationText;
	}

	public void setLocationText(boolean isLocationText) {
		this.isLocationText = isLocationText;
	}

	/**
	 * Exposes the class's fixed serialization version through a static accessor.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	
	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public UserBase getUserBase() {
		return userBase;
	}

	public void setUserBase(UserBase userBase) {
		this.userBase = userBase;
	}

	public String getUserJson() {
		return userJson;
	}

	public void setUserJson(String userJson) {
		this.userJson = userJson;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public long getAudioTime() {
		return audioTime;
	}

	public void setAudioTime(long audioTime) {
		this.audioTime = audioTime;
	}

	/**
	 * Two messages are equal when this one has a non-blank id and the other Message's id matches
	 * it exactly. With a blank id, or when o is not a Message, it falls back to reference
	 * identity. Example: two messages with id "a1" are equal even if their content differs, while
	 * two with null ids are equal only if they are the same object.
	 */
	@Override
	public boolean equals(Object o) {
		if(o instanceof Message){
			Message m = (Message)o;
			if(!StringUtils.isBlank(id)){
				return id.equals(m.getId());
			}
		}
		return super.equals(o);
	}

	/**
	 * Prints only id, uid, content and createDate inside brackets, for example [id=a1, uid=u2,
	 * content=hi, createDate=d]. A null field prints as null.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("[");
		sb.append("id");
		sb.append("=");
		sb.append(id);
		sb.append(", uid=");
		sb.append(uid);
		sb.append(", content=");
		sb.append(content);
		sb.append(", createDate=");
		sb.append(createDate);
		sb.append("]");
		return sb.toString();
	}

	/**
	 * Object.clone makes a shallow copy. The new Message shares userBase, qaQuestion, haveAnswer
	 * and listReply with this one, so changing those objects through the copy also changes the
	 * original.
	 */
	@Override
	public Message clone() throws CloneNotSupportedException {
		return (Message) super.clone();
	}

	/**
	 * Mirrors equals: a non-blank id gives id.hashCode(), otherwise the identity hash is used, so
	 * equal messages always hash alike.
	 */
	@Override
	public int hashCode() {
		if(!StringUtils.isBlank(id)){
			return id.hashCode();
		}
		return super.hashCode();
	}

	public String getMsgHint() {
		return msgHint;
	}

	public void setMsgHint(String msgHint) {
		this.msgHint = msgHint;
	}

	public int getBottleType() {
		return bottleType;
	}

	public void setBottleType(int bottleType) {
		this.bottleType = bottleType;
	}

	public String getMsgTail() {
		return msgTail;
	}

	public void setMsgTail(String msgTail) {
		this.msgTail = msgTail;
	}

	public QaQuestion getQaQuestion() {
		return qaQuestion;
	}

	public void setQaQuestion(QaQuestion qaQuestion) {
		this.qaQuestion = qaQuestion;
	}

	public HaveAnswer getHaveAnswer() {
		return haveAnswer;
	}

	public void setHaveAnswer(HaveAnswer haveAnswer) {
		this.haveAnswer = haveAnswer;
	}

	public String getTweetMsgJson() {
		return tweetMsgJson;
	}

	public void setTweetMsgJson(String tweetMsgJson) {
		this.tweetMsgJson = tweetMsgJson;
	}

	public String getQaQuestionJson() {
		return qaQuestionJson;
	}

	public void setQaQuestionJson(String qaQuestionJson) {
		this.qaQuestionJson = qaQuestionJson;
	}

	public String getHaveAnswerJson() {
		return haveAnswerJson;
	}

	public void setHaveAnswerJson(String haveAnswerJson) {
		this.haveAnswerJson = haveAnswerJson;
	}

	public int getIsSayHelloMsg() {
		return isSayHelloMsg;
	}

	public void setIsSayHelloMsg(int isSayHelloMsg) {
		this.isSayHelloMsg = isSayHelloMsg;
	}

	public String getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(String userInfo) {
		this.userInfo = userInfo;
	}

	public String getMatchInfo() {
		return matchInfo;
	}

	public void setMatchInfo(String matchInfo) {
		this.matchInfo = matchInfo;
	}

	public ArrayList<String> getListReply() {
		return listReply;
	}

	public void setListReply(ArrayList<String> listReply) {
		this.listReply = listReply;
	}

	public String getListReplyJson() {
		return listReplyJson;
	}

	public void setListReplyJson(String listReplyJson) {
		this.listReplyJson = listReplyJson;
	}

	public int getHasReply() {
		return hasReply;
	}

	public void setHasReply(int hasReply) {
		this.hasReply = hasReply;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}
}
