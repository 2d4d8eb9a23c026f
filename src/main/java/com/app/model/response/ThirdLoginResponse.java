package com.app.model.response;

import com.app.model.User;
import com.app.model.UserBase;

import java.util.ArrayList;

public class ThirdLoginResponse {

	private User user;// 用户信息
	private String token;
	private String sessionId;
	private String regTime;// 注册时间
	private ArrayList<String> recallTags;
	private int isShowOneYuanDialog;
	private int isShowTweetMsg;
	private String recommendUrl;
	private int friendMsgUnreadNum;// 好友消息未读数
	private int isInitReg;// 1表示首次登录即注册
	private int isQaSwitch;// 1时注册后进入问答
	private ArrayList<String> listName;
	private int isShowService;
	private int isShowUploadImg;
	private int isShowPraiseDialog;
	private ArrayList<UserBase> listUser;// PK用户列表
	private int tweetMsgUnreadNum;// 吐槽消息未读数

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

	public int getIsInitReg() {
		return isInitReg;
	}

	public void setIsInitReg(int isInitReg) {
		this.isInitReg = isInitReg;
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

	public int getIsShowService() {
		return isShowService;
	}

	public void setIsShowService(int isShowService) {
		this.isShowService = isShowService;
	}

	public int getIsShowUploadImg() {
		return isShowUploadImg;
	}

	public void setIsShowUploadImg(int isShowUploadImg) {
		this.isShowUploadImg = isShowUploadImg;
	}

	public int getIsShowPraiseDialog() {
		return isShowPraiseDialog;
	}

	public void setIsShowPraiseDialog(int isShowPraiseDialog) {
		this.isShowPraiseDialog = isShowPraiseDialog;
	}

	public ArrayList<UserBase> getListUser() {
		return listUser;
	}

	public void setListUser(ArrayList<UserBase> listUser) {
		this.listUser = listUser;
	}

	public int getTweetMsgUnreadNum() {
		return tweetMsgUnreadNum;
	}

	public void setTweetMsgUnreadNum(int tweetMsgUnreadNum) {
		this.tweetMsgUnreadNum = tweetMsgUnreadNum;
	}

}
