package com.app.model.response;

import com.app.model.User;
import com.app.model.UserBase;

import java.util.ArrayList;

public class RegisterResponse {

	private User user;// 用户信息
	private String token;
	private String sessionId;
	private String regTime;// 注册时间
	private ArrayList<String> recallTags;
	private int isShowOneYuanDialog;
	private int isShowTweetMsg;
	private String recommendUrl;
	private int friendMsgUnreadNum;// 好友消息未读数
	private int isQaSwitch;// 1时注册后进入问答
	private ArrayList<String> listName;
	private int isShowSayHelloButlerDialog;// 是否显示打招呼管家弹窗
	private ArrayList<UserBase> listUser;// PK用户列表
	private ArrayList<String> listChatUserId;// 最近来访聊天的用户ID

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getRegTime() {
		return regTime;
	}

	public void setRegTime(String regTime) {
		this.regTime = regTime;
	}

	public ArrayList<String> getRecallTags() {
		return recallTags;
	}

	public void setRecallTags(ArrayList<String> recallTags) {
		this.recallTags = recallTags;
	}

	public int getIsShowOneYuanDialog() {
		return isShowOneYuanDialog;
	}

	public void setIsShowOneYuanDialog(int isShowOneYuanDialog) {
		this.isShowOneYuanDialog = isShowOneYuanDialog;
	}

	public int getIsShowTweetMsg() {
		return isShowTweetMsg;
	}

	public void setIsShowTweetMsg(int isShowTweetMsg) {
		this.isShowTweetMsg = isShowTweetMsg;
	}

	public String getRecommendUrl() {
		return recommendUrl;
	}

	public void setRecommendUrl(String recommendUrl) {
		this.recommendUrl = recommendUrl;
	}

	public int getFriendMsgUnreadNum() {
		return friendMsgUnreadNum;
	}

	public void setFriendMsgUnreadNum(int friendMsgUnreadNum) {
		this.friendMsgUnreadNum = friendMsgUnreadNum;
	}

	public int getIsQaSwitch() {
		return isQaSwitch;
	}

	public void setIsQaSwitch(int isQaSwitch) {
		this.isQaSwitch = isQaSwitch;
	}

	public ArrayList<String> getListName() {
		return listName;
	}

	public void setListName(ArrayList<String> listName) {
		this.listName = listName;
	}

	public int getIsShowSayHelloButlerDialog() {
		return isShowSayHelloButlerDialog;
	}

	public void setIsShowSayHelloButlerDialog(int isShowSayHelloButlerDialog) {
		this.isShowSayHelloButlerDialog = isShowSayHelloButlerDialog;
	}

	public ArrayList<UserBase> getListUser() {
		return listUser;
	}

	public void setListUser(ArrayList<UserBase> listUser) {
		this.listUser = listUser;
	}

	public ArrayList<String> getListChatUserId() {
		return listChatUserId;
	}

	public void setListChatUserId(ArrayList<String> listChatUserId) {
		this.listChatUserId = listChatUserId;
	}

}
