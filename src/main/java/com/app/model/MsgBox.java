/*
 * Holds one entry of a message box list as a serializable bean stored in the db_msg_box table,
 * keyed by uid. Its fields carry the read state, kind codes, the other user's profile as both a
 * UserBase object and a separate userJson string, per-section unread counters and several 0/1
 * profile flags. Getters and setters read and write each field with no checks. Two predicates
 * compare the type field with the int codes declared at the end, so changing a code value changes
 * which entries those predicates report.
 */
package com.app.model;

import com.base.util.db.sqlite.annotation.Id;
import com.base.util.db.sqlite.annotation.Table;

import java.io.Serializable;

/**
 * The table name given here must match the one the storage layer reads and writes; renaming it
 * points instances at a different table.
 */
@Table(name="db_msg_box")
public class MsgBox implements Serializable {
	/**
	 * Fixed so that serialized instances still load after fields are added; changing it makes
	 * previously serialized entries fail to deserialize.
	 */
	private static final long serialVersionUID = 2722557602247940860L;
	
	private String id;
	
	private int isRead;
	
	private int type;//类型 1为正常消息 >1为系统推荐
	
	private int msgType;//0为文字消息 1为语音消息
	
	private String time;
	
	private UserBase userBase;
	
    /**
     * Defaults to 0, so the guide is hidden unless a caller sets it to 1.
     */
    private int isShowMsgGuide=0;//0不显示 1显示
	
    private boolean showHeart=false;
    
	/**
	 * Defaults to 2, so a new instance counts as a normal item until set to 1 for a title row.
	 */
	private int itemType = 2;//1代表标题 2代表正常item
	
	private int sayHelloMsgCount=0;
	
	private int newThingMsgCount=0;

	private int QAMsgCount;
	
	private String heartbeatDesc;

	private int myHeartBeat;
	
	private String giftIconUrl;

	private String ownedUid;//所属用户的ID
	
	private int noHeadImg;//0有图  1没图
	
	private int diffProvinces;//0同 1异
	
	private int noConformAge;//0符合 1不符合
	
	private int noVerifyIdentity; //0认证  1没认证

	private String msg;
	
	private String audioUrl;
	
	private long audioTime;
	
	/**
	 * Marks uid as the key, stored in column uid, so two entries with the same uid share one key.
	 */
	@Id(column = "uid")
	private String uid;//记录被分享用户的id,推荐和系统提示用
	
	/**
	 * Set only through its own setter; nothing here keeps it in step with userBase.
	 */
	private String userJson;
	
	/**
	 * Explicitly null, which is also Java's default for a String field.
	 */
	private String matchInfo = null;

	public String getGiftIconUrl() {
		return giftIconUrl;
	}

	public void setGiftIconUrl(String giftIconUrl) {
		this.giftIconUrl = giftIconUrl;
	}

	public int getMyHeartBeat() {
		return myHeartBeat;
	}

	public void setMyHeartBeat(int myHeartBeat) {
		this.myHeartBeat = myHeartBeat;
	}


	public String getMatchInfo() {
		return matchInfo;
	}

	public void setMatchInfo(String matchInfo) {
		this.matchInfo = matchInfo;
	}


	public String getHeartbeatDesc() {
		return heartbeatDesc;
	}

	public void setHeartbeatDesc(String heartbeatDesc) {
		this.heartbeatDesc = heartbeatDesc;
	}

	public int getQAMsgCount() {
		return QAMsgCount;
	}

	public void setQAMsgCount(int qAMsgCount) {
		this.QAMsgCount = qAMsgCount;
	}

	public int getNewThingMsgCount() {
		return newThingMsgCount;
	}

	public void setNewThingMsgCount(int newThingMsgCount) {
		this.newThingMsgCount = newThingMsgCount;
	}

	public String getId() {
		return id;
	}


	public void setId(String id) {
		this.id = id;
	}


	public int getIsRead() {
		return isRead;
	}


	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}


	public int getType() {
		return type;
	}


	public void setType(int type) {
		this.type = type;
	}
	
	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}
	
	/**
	 * True only when type equals 11; a type of 12 or 1 gives false.
	 */
	public boolean isSendHandWritingLetter(){
		return type==MsgBox.RECEIVE_MESSAGE_SEND_HANDWRITTING_LETTER;
	}
	/**
	 * True only when type equals 12, so at most one of the two predicates holds for any entry.
	 */
	public boolean isRedPacketOrQaVoiceLetter(){
		return type==MsgBox.REDPACKET_AND_QA_VOICE_LETTRE;
	}


	public String getTime() {
		return time;
	}


	public void setTime(String time) {
		this.time = time;
	}


	public UserBase getUserBase() {
		return userBase;
	}


	public void setUserBase(UserBase userBase) {
		this.userBase = userBase;
	}


	public String getOwnedUid() {
		return ownedUid;
	}


	public void setOwnedUid(String ownedUid) {
		this.ownedUid = ownedUid;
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


	public String getMsg() {
		return msg;
	}


	public void setMsg(String msg) {
		this.msg = msg;
	}


	public String getAudioUrl() {
		return audioUrl;
	}


	public void setAudioUrl(String audioUrl) {
		this.audioUrl = audioUrl;
	}


	public long getAudioTime() {
		return audioTime;
	}


	public void setAudioTime(long audioTime) {
		this.audioTime = audioTime;
	}


	public String getUid() {
		return uid;
	}


	public void setUid(String uid) {
		this.uid = uid;
	}


	public String getUserJson() {
		return userJson;
	}


	public void setUserJson(String userJson) {
		this.userJson = userJson;
	}

	public int getIsShowMsgGuide() {
		return isShowMsgGuide;
	}

	public void setIsShowMsgGuide(int isShowMsgGuide) {
		this.isShowMsgGuide = isShowMsgGuide;
	}
	
	public boolean isShowHeart() {
		return showHeart;
	}

	public void setShowHeart(boolean showHeart) {
		this.showHeart = showHeart;
	}
	
	public int getItemType() {
		return itemType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public int getSayHelloMsgCount() {
		return sayHelloMsgCount;
	}

	public void setSayHelloMsgCount(int sayHelloMsgCount) {
		this.sayHelloMsgCount = sayHelloMsgCount;
	}

	private int isFollow;
	
	private int isBlackList;

	public int getIsFollow() {
		return isFollow;
	}

	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}

	public int getIsBlackList() {
		return isBlackList;
	}

	public void setIsBlackList(int isBlackList) {
		this.isBlackList = isBlackList;
	}

	/**
	 * Only the codes 11 and 12 are compared with type by the predicates above; the other codes are
	 * not read by any code here.
	 */
	public static final int RECEIVEE_CHAT_MESSAG_COUNT_ITEM=1;
	public static final int RECEIVE_CHAT_MESSAGE_ITEM=2;
	public static final int RECEIVE_MESSAGE_RECOMMEND_TITLE_ITEM=3;
	public static final int RECEIVE_MESSAGE_RECOMMEND_ITEM=4;
	public static final int RECEIVE_MESSAGE_QA_ITEM=6;
	public static final int RECEIVE_MESSAGE_SEND_HANDWRITTING_LETTER=11;
	public static final int REDPACKET_AND_QA_VOICE_LETTRE=12;
	

}
